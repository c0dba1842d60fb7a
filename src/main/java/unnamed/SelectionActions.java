package unnamed;

import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.function.BiPredicate;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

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
		atomAction = new AtomAction(app);
		bondAction = new BondAction(app);
		residueAction = new ResidueAction(app);
		chainAction = new ChainAction(app);
		moleculeAction = new MoleculeAction(app);
		selectAllAction = new SelectAllAction(app);
		invertSelectionAction = new InvertSelectionAction(app);
		panAction = new PanAction(app);
		centerAction = new CenterAction(app);
		resetViewAction = new ResetViewAction(app);
		atomItems = new CovalentBondAction(app);
		// Each of the three menus shows the actions its name stands for.
		if (name.equals("Structure")) {
			addAction(centerAction);
			addAction(panAction);
			addAction(resetViewAction);
		} else if (name.equals("Selection")) {
			addAction(selectAllAction);
			addAction(invertSelectionAction);
			addSeparator();
			addAction(atomAction);
			addAction(bondAction);
			addAction(residueAction);
			addAction(chainAction);
			addAction(moleculeAction);
		} else {
			addAction(atomItems);
		}
	}

	/**
	 * Replaces the selection with every atom that belongs together with a selected atom, and the
	 * bonds between those atoms; selected annotations stay selected.
	 */
	static void selectWhole(final Project project, final BiPredicate<Atom, Atom> together) {
		final SelectionManager selection = project.getSelectionManager();
		final ArrayList<Atom> atoms = new ArrayList<>();
		for (final Atom atom : project.getObjects().getAtoms()) {
			for (final Object seed : selection.getSelectedAtoms()) {
				if (together.test(atom, (Atom) seed)) {
					atoms.add(atom);
					break;
				}
			}
		}
		final ArrayList<Bond> bonds = new ArrayList<>();
		for (final Bond bond : project.getObjects().getBonds()) {
			if (atoms.contains(bond.getAtom1()) && atoms.contains(bond.getAtom2()))
				bonds.add(bond);
		}
		selection.replaceSelection(atoms, bonds, new ArrayList(selection.getSelectedAnnotations()));
		project.refresh();
	}
	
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

	/**
	 * The 3D window's menu actions with no icon, item customising or, unless given, shortcut: those
	 * whose names other classes of the package hold (a 2D menu action, an undoable edit, a view edit
	 * and a text field action) stand inside this class, where their names mean these.
	 */
	abstract static class SceneItem extends MenuAction {
		SceneItem(final Project app, final String label) {
			super(app, label);
		}

		@Override
		public final void customizeItem(final JMenuItem item) {}

		@Override
		public final void customizeItem(final JMenuItem item, final int index) {}

		@Override
		public final String getIconName() {
			return null;
		}

		@Override
		public KeyStroke getDefaultKeyStroke() {
			return null;
		}
	}

	/** Selects every atom of the scene, and nothing else. */
	public static final class AtomAction extends SceneItem {
		AtomAction(final Project app) {
			super(app, "Select Atoms");
		}

		@Override
		public final void perform() {
			this.sessionHost.getSelectionManager().replaceSelection(this.sessionHost.getObjects().getAtoms(), null, null);
			this.sessionHost.refresh();
		}
	}

	/** Extends the selection to the whole chains of the selected atoms. */
	public static final class ChainAction extends SceneItem {
		ChainAction(final Project app) {
			super(app, "Select Chains");
		}

		@Override
		public final void perform() {
			selectWhole(this.sessionHost, (a, b) -> a.getOwner() == b.getOwner() && a.getChainIndex() == b.getChainIndex());
		}
	}

	/** Centres the view on the selected atoms, or on all atoms when none is selected; the view turns about that centre. */
	public static final class CenterAction extends SceneItem {
		CenterAction(final Project app) {
			super(app, "Center on Selection");
		}

		@Override
		public final void perform() {
			final SelectionManager selection = this.sessionHost.getSelectionManager();
			final ArrayList atoms = selection.getSelectedAtoms().isEmpty() ? this.sessionHost.getObjects().getAtoms() : selection.getSelectedAtoms();
			if (!atoms.isEmpty())
				this.sessionHost.getViewHost().getCamera().getTarget().set(GeometryUtil.centerOf(atoms));
			this.sessionHost.refresh();
		}
	}

	/** Selects every atom, bond and annotation of the scene. */
	public static final class SelectAllAction extends SceneItem {
		SelectAllAction(final Project app) {
			super(app, "Select All");
		}

		@Override
		public final void perform() {
			final Molecule scene = this.sessionHost.getObjects();
			this.sessionHost.getSelectionManager().replaceSelection(scene.getAtoms(), scene.getBonds(), scene.getSurfaces());
			this.sessionHost.refresh();
		}

		@Override
		public final KeyStroke getDefaultKeyStroke() {
			return KeyStroke.getKeyStroke(KeyEvent.VK_A, MENU_SHORTCUT_MASK);
		}
	}
}
