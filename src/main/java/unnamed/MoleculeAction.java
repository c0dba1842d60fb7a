package unnamed;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * Extends the selection to the whole molecules of the selected atoms.
 */
public final class MoleculeAction extends MenuAction {

	public MoleculeAction(final Project app) {
		super(app, "Select Molecules");
	}

	@Override
	public final void perform() {
		SelectionActions.selectWhole(this.sessionHost, (a, b) -> a.getOwner() == b.getOwner());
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
