package unnamed;

/**
 * The Window menu: minimizing, moving between document tabs, the widgets and, when asked for,
 * the workspace layouts.
 */
public abstract class PanelMenuItems extends AppMenu {

	private final SelectTabAction previousAction;
	private final SelectTabAction nextAction;

	public PanelMenuItems(final AppLifecycle app, final boolean workspaces) {
		super(app, "Window");
		addAction(new MinimizeAction(app));
		addAction(new ZoomWindowAction(app));
		addSeparator();
		addAction(previousAction = new SelectTabAction(app, true));
		addAction(nextAction = new SelectTabAction(app, false));
		// A window without widgets (the sequence and 3D windows) gets no widget entries.
		if (app.getWindowLayouter() != null) {
			addSeparator();
			addAction(new CollectWindowsAction(app));
			addAction(new WidgetsMenuAction(app));
			addAction(new CloseAllWidgetsAction(app));
			addAction(new ShowHideDialogsAction(app));
		}
		if (workspaces) {
			addSeparator();
			addAction(new DefaultWorkspaceAction(app));
			addAction(new SaveWorkspaceAction(app));
			addAction(new RevertWorkspaceAction(app));
		}
	}

	public final SelectTabAction getNextAction() {
		return nextAction;
	}

	public final SelectTabAction getPreviousAction() {
		return previousAction;
	}
}
