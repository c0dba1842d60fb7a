package unnamed;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * Extends the selection to the whole residues of the selected atoms.
 */
public final class ResidueAction extends MenuAction {

	public ResidueAction(final Project app) {
		super(app, "Select Residues");
	}

	@Override
	public final void perform() {
		SelectionActions.selectWhole(this.sessionHost, (a, b) -> a.getOwner() == b.getOwner() && a.getChainIndex() == b.getChainIndex() && a.getResidueNumber() == b.getResidueNumber());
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
	public final KeyStroke getDefaultKeyStroke() {
		return null;
	}
}
