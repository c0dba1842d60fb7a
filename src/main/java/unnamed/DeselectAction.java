package unnamed;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public final class DeselectAction extends MenuAction {
	@Override
	public final void perform() {
		// Same as the Edit menu's Clear Selection: the selection is dropped, nothing is deleted.
		new ClearSelectionAction(this.sessionHost).perform();
		return;
	}

	@Override
	public final void customizeItem(JMenuItem item) {}

	@Override
	public final void customizeItem(JMenuItem item, int action) {}

	@Override
	public final String getIconName() {
		return null;
	}

	@Override
	public final KeyStroke getDefaultKeyStroke() {
		return null;
	}
}
