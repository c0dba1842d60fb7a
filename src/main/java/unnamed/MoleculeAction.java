package unnamed;

/**
 * Extends the selection to the whole molecules of the selected atoms.
 */
public final class MoleculeAction extends SelectionActions.SceneItem {

	public MoleculeAction(final Project app) {
		super(app, "Select Molecules");
	}

	@Override
	public final void perform() {
		SelectionActions.selectWhole(this.sessionHost, (a, b) -> a.getOwner() == b.getOwner());
	}
}
