package unnamed;

import java.util.ArrayList;

/**
 * Single shared instance; the constructor is private and getInstance returns it.
 */
public final class Project extends AppLifecycle {
	/**
	 * Must stay above INSTANCE: static fields initialise in textual order, so moving it below
	 * would leave it null while the instance is built.
	 */
	private static final ChemSceneSettingsList registry = new ChemSceneSettingsList();
	private static final Project INSTANCE = new Project();
	private final Molecule objects = new Molecule();
	/**
	 * These receive this during construction; fields declared further down are still null when
	 * their constructors run.
	 */
	private final ViewActions highlights = new ViewActions(this);
	private final StructureLoader tools = new StructureLoader(this);
	private final NewSceneMode history = new NewSceneMode(this);
	private final ViewHost viewHost = new ViewHost(this);
	private MolecularViewPanel view;
	private ToolRegistry toolRegistry;
	private EnergyPanel energyWidget;
	private final StructureEditor2 structureEditor = new StructureEditor2(this);
	private final SelectionManager selectionManager = new SelectionManager(this);

	public static Project getInstance() {
		return INSTANCE;
	}

	private Project() {
	}

	public final Molecule getObjects() {
		return this.objects;
	}

	public final ViewActions getHighlights() {
		return this.highlights;
	}

	/** The 3D view's tools; made on first use, since each tool takes this project as it is made. */
	public final ToolRegistry getToolRegistry() {
		if (this.toolRegistry == null) {
			this.toolRegistry = new ToolRegistry(this);
			// Only now, since starting a tool refreshes the view, which asks for the tools again.
			this.toolRegistry.setTool(this.toolRegistry.getSelector());
		}
		return this.toolRegistry;
	}

	public final SelectionManager getSelectionManager() {
		return this.selectionManager;
	}

	/** The 3D view; it is made on first use, so the project can be built without a display. */
	public final MolecularViewPanel getViewHost() {
		if (this.view == null)
			this.view = new MolecularViewPanel();
		return this.view;
	}

	/** The minimizer's panel, whose energy labels the view draws; made on first use. */
	public final EnergyPanel getEnergyWidget() {
		if (this.energyWidget == null)
			this.energyWidget = new EnergyPanel(this);
		return this.energyWidget;
	}

	public final void showDisplay() {
		getViewHost().display();
	}

	@Override
	public final void onCreate() {
	}

	/** Brings the 3D window up to date: the current scene's title, the menu items and the view. */
	public final void refresh() {
		getViewHost().getSceneManager().getCurrent().open();
		getViewHost().updateMenuState();
		getViewHost().redraw();
	}

	@Override
	public final void onSettingChanged(Setting setting) {
		// Changing a tracked preference sets the preferences default-state flag.
		if(SettingsRegistry.secondarySettings.contains(setting)) {
			PreferencesDialog.defaultState.value = true;
		}

		// With a selection, the changed setting is also copied onto each selected atom, bond and
		// annotation.
		if(this.selectionManager.hasSelection()) {
			for (Atom atom : (ArrayList<Atom>) this.selectionManager.getSelectedAtoms()) {
				SettingsRegistry.importSetting(setting, atom);
			}

			for (Bond bond : (ArrayList<Bond>) this.selectionManager.getSelectedBonds()) {
				SettingsRegistry.importSetting(setting, bond);
			}

			for (AbstractEntity entity : (ArrayList<AbstractEntity>) this.selectionManager.getSelectedAnnotations()) {
				SettingsRegistry.importSetting(setting, entity);
			}
		}

	}

	@Override
	public final void onUpdate() {
		// The view is drawn again when the selection changed since its last frame.
		if(this.selectionManager.isChanged()) {
			getViewHost().redraw();
		}

	}

	public final StructureLoader getTools() {
		return this.tools;
	}

	public final NewSceneMode getHistory() {
		return this.history;
	}

	@Override
	public final void beforeExit() {
		try {
			return;
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
	}

	/** Flags the scene as changed; Selection's one boolean setter takes the flag, selecting nothing. */
	public final void markChanged() {
		this.objects.getSelection().setEnabled(true);
	}

	public final void refreshObjects() {
		// Every residue is updated, then disabled.
		for (RenderableMolecule residue : (ArrayList<RenderableMolecule>) this.objects.getResidues()) {
			residue.requestLayout();
			residue.layout();
			residue.setEnabled(false);
		}

	}

	public static ChemSceneSettingsList getRegistry() {
		return registry;
	}

	/**
	 * The same objects back several accessors: viewHost here, objects as scene context, highlights
	 * as panel registry, history as status bar.
	 */
	@Override
	public final EditorContext getContext() {
		return this.viewHost;
	}

	@Override
	public final WindowLayouter getWindowLayouter() {
		return null;
	}

	@Override
	public final Condition getCondition() {
		return this.objects;
	}

	@Override
	public final PasteTarget getPasteTarget() {
		return this.structureEditor;
	}

	@Override
	public final WidgetTray getWidgetTray() {
		return this.highlights;
	}

	@Override
	public final UndoRedoController getUndoRedoController() {
		return this.history;
	}
}
