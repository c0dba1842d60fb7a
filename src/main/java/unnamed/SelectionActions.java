package unnamed;

/**
 * Most actions are private with getters. The item fields are protected so MainMenuBar2, in the
 * same package, can read them directly when filling the context menu.
 */
public class SelectionActions extends AppMenu {
	private NewDocumentAction atomSelectionTool;
	private DeleteAction bondSelectionTool;
	private MenuAction atomAction;
	private MenuAction bondAction;
	private MenuAction residueAction;
	private MenuAction chainAction;
	private MenuAction moleculeAction;
	private MenuAction selectAllAction;
	private DeselectAction deselectAction;
	private MenuAction invertSelectionAction;
	private NoShortcutAction selectionModel;
	private ZoomAction zoomAction;
	private MenuAction panAction;
	private RotateAction rotateAction;
	private MenuAction centerAction;
	private MenuAction resetViewAction;
	
	/**
	 * MainMenuBar2.populateContextMenu reads these fields directly, so renaming or retyping them
	 * breaks it.
	 */
	protected MenuAction atomItems;
	protected SurfaceColorTool bondItems;
	protected FormatAction ringItems;
	protected ClearSurfaceColorTool chainItems;
	protected MassNumberMenuAction residueItems;
	protected ChargeStateAction moleculeItems;
	protected SupercellDimensionsAction zoomItems;
	protected NoOpAction2 panItems;
	private ResetActionHolder modelGuides;

	/** Builds the actions of the 3D window's context menu, which MainMenuBar2 reads from here. */
	public SelectionActions(final Project app, final String name) {
		super(app, name);
		bondItems = new SurfaceColorTool(app);
		ringItems = new FormatAction(app);
		chainItems = new ClearSurfaceColorTool(app);
		residueItems = new MassNumberMenuAction(app);
		moleculeItems = new ChargeStateAction(app);
		zoomItems = new SupercellDimensionsAction(app);
		panItems = new NoOpAction2();
		modelGuides = new ResetActionHolder(app);
	}
	
	public MenuAction getSelectAllAction() {
		return selectAllAction;
	}

	public DeselectAction getDeselectAction() {
		return deselectAction;
	}

	public MenuAction getInvertSelectionAction() {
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

	public MenuAction getChainAction() {
		return chainAction;
	}

	public MenuAction getMoleculeAction() {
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

	public MenuAction getPanAction() {
		return panAction;
	}

	public RotateAction getRotateAction() {
		return rotateAction;
	}

	public MenuAction getCenterAction() {
		return centerAction;
	}

	public MenuAction getResetViewAction() {
		return resetViewAction;
	}

	public NoShortcutAction getSelectionModel() {
		return selectionModel;
	}

	public MenuAction getAtomItems() {
		return atomItems;
	}

	public ResetActionHolder getModelGuides() {
		return modelGuides;
	}
}
