package unnamed;

/**
 * Extends the selection to the whole residues of the selected atoms.
 */
public final class ResidueAction extends SelectionActions.SceneItem {

	public ResidueAction(final Project app) {
		super(app, "Select Residues");
	}

	@Override
	public final void perform() {
		SelectionActions.selectWhole(this.sessionHost, (a, b) -> a.getOwner() == b.getOwner() && a.getChainIndex() == b.getChainIndex() && a.getResidueNumber() == b.getResidueNumber());
	}
}
