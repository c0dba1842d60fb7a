package unnamed;

/**
 * Fits the view to the whole scene again, unturned.
 */
public final class ResetViewAction extends SelectionActions.SceneItem {

	public ResetViewAction(final Project app) {
		super(app, "Reset View");
	}

	@Override
	public final void perform() {
		this.sessionHost.getViewHost().fitCameraToScene();
		this.sessionHost.refresh();
	}
}
