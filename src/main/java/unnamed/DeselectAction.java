package unnamed;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public final class DeselectAction extends MenuAction {
	@Override
	public final void perform() {
		// Same eraser call as cut uses with an active selection.
		new DeleteSelectionAction(this.sessionHost).perform();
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
