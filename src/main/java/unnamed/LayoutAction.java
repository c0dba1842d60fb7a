package unnamed;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * Lays the open widget windows out again in a column beside the editor window.
 */
public final class LayoutAction extends MenuAction {

	public LayoutAction(final EditorApp app) {
		super(app, "Lay Out Widgets");
	}

	@Override
	public final void perform() {
		this.mainWindow.getWindowLayouter().positionWindows();
	}

	@Override
	public final void customizeItem(final JMenuItem item) {
	}

	@Override
	public final void customizeItem(final JMenuItem item, final int index) {
	}

	@Override
	public final String getIconName() {
		return null;
	}

	@Override
	public final KeyStroke getDefaultKeyStroke() {
		return null;
	}
}
