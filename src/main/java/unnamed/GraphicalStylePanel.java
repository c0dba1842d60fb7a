package unnamed;

/**
 * The 3D window's preferences dialog, opened at one of its pages. Cancel and Reset work on the 3D
 * settings' saved values; closing saves the preferences and redraws the scene.
 */
public final class GraphicalStylePanel extends PreferencesDialog {

	private final Project project;

	public GraphicalStylePanel(final Project project, final TaskModel page) {
		super(project, page);
		this.project = project;
	}

	/** Builds and shows the dialog. */
	public final void execute() {
		buildDialog();
	}

	@Override
	protected final void buildPages() {
	}

	@Override
	protected final void beforeLayout() {
	}

	@Override
	protected final void onClose() {
		new PreferenceManager(project).save(false);
		project.getViewHost().redraw();
	}

	@Override
	protected final void addCustomControls() {
		// Snapshot of the current values, which revertChanges restores.
		SettingsRegistry.saveAllCurrent();
	}

	@Override
	protected final void resetToDefaults() {
		SettingsRegistry.resetAllToDefaults();
	}

	@Override
	protected final void revertChanges() {
		SettingsRegistry.restoreAllSaved();
	}

	@Override
	protected final void onCancelled() {
	}
}
