package unnamed;

/**
 * Selects every bond of the scene, and nothing else.
 */
public final class BondAction extends SelectionActions.SceneItem {

	public BondAction(final Project app) {
		super(app, "Select Bonds");
	}

	@Override
	public final void perform() {
		this.sessionHost.getSelectionManager().replaceSelection(null, this.sessionHost.getObjects().getBonds(), null);
		this.sessionHost.refresh();
	}
}
