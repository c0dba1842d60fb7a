package unnamed;

/**
 * Moves the view back to its centre line after panning (an Alt-drag in the view), keeping its turn and zoom.
 */
public final class PanAction extends SelectionActions.SceneItem {

	public PanAction(final Project app) {
		super(app, "Reset Pan");
	}

	@Override
	public final void perform() {
		final CameraSettings camera = this.sessionHost.getViewHost().getCamera();
		camera.getEye().x = 0;
		camera.getEye().y = 0;
		this.sessionHost.refresh();
	}
}
