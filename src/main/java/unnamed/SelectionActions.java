package unnamed;

/**
 * Most actions are private with getters. The item fields are protected so MainMenuBar2, in the
 * same package, can read them directly when filling the context menu.
 */
public class SelectionActions extends AppMenu {
	private NewDocumentAction atomSelectionTool;
	private DeleteAction bondSelectionTool;
	private AtomAction atomAction;
	private BondAction bondAction;
	private ResidueAction residueAction;
	private ChainAction chainAction;
	private MoleculeAction moleculeAction;
	private SelectAllAction selectAllAction;
	private DeselectAction deselectAction;
	private InvertSelectionAction invertSelectionAction;
	private NoShortcutAction selectionModel;
	private ZoomAction zoomAction;
	private PanAction panAction;
	private RotateAction rotateAction;
	private CenterAction centerAction;
	private ResetViewAction resetViewAction;
	
	/**
	 * MainMenuBar2.populateContextMenu reads these fields directly, so renaming or retyping them
	 * breaks it.
	 */
	protected CovalentBondAction atomItems;
	protected SurfaceColorTool bondItems;
	protected FormatAction ringItems;
	protected ClearSurfaceColorTool chainItems;
	protected MassNumberMenuAction residueItems;
	protected ChargeStateAction moleculeItems;
	protected SupercellDimensionsAction zoomItems;
	protected NoOpAction2 panItems;
	private ResetActionHolder modelGuides;
	
	public SelectAllAction getSelectAllAction() {
		return selectAllAction;
	}

	public DeselectAction getDeselectAction() {
		return deselectAction;
	}

	public InvertSelectionAction getInvertSelectionAction() {
		return invertSelectionAction;
	}

	/**
	 * The atom, bond and residue getters return the broader MenuAction type, while the other
	 * getters return the action's own class.
	 */
	public MenuAction getAtomAction() {
		return atomAction;
	}

	public MenuAction getBondAction() {
		return bondAction;
	}

	public MenuAction getResidueAction() {
		return residueAction;
	}

	public ChainAction getChainAction() {
		return chainAction;
	}

	public MoleculeAction getMoleculeAction() {
		return moleculeAction;
	}

	public NewDocumentAction getAtomSelectionTool() {
		return atomSelectionTool;
	}

	public DeleteAction getBondSelectionTool() {
		return bondSelectionTool;
	}

	public ZoomAction getZoomAction() {
		return zoomAction;
	}

	public PanAction getPanAction() {
		return panAction;
	}

	public RotateAction getRotateAction() {
		return rotateAction;
	}

	public CenterAction getCenterAction() {
		return centerAction;
	}

	public ResetViewAction getResetViewAction() {
		return resetViewAction;
	}

	public NoShortcutAction getSelectionModel() {
		return selectionModel;
	}

	public CovalentBondAction getAtomItems() {
		return atomItems;
	}

	public ResetActionHolder getModelGuides() {
		return modelGuides;
	}
}
