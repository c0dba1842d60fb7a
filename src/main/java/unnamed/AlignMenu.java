/*
 * Builds the "Align" submenu with the three vertical-axis alignments (left, center, right), a
 * separator, and then the three horizontal-axis ones (top, center, bottom). Apart from adding
 * children, it has no behavior: perform does nothing, and it offers no icon or shortcut.
 */
package unnamed;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

@SuppressWarnings("serial")
public final class AlignMenu extends MenuAction {

	public AlignMenu(final EditorApp app) {
		super(app, "Align");
		addChild(new AlignAction(app, Axis.VERTICAL, Alignment.LEFT));
		addChild(new AlignAction(app, Axis.VERTICAL, Alignment.CENTER));
		addChild(new AlignAction(app, Axis.VERTICAL, Alignment.RIGHT));
		// The separator splits the left/right group from the top/bottom group.
		this.appendSeparator();
		addChild(new AlignAction(app, Axis.HORIZONTAL, Alignment.TOP));
		addChild(new AlignAction(app, Axis.HORIZONTAL, Alignment.CENTER));
		addChild(new AlignAction(app, Axis.HORIZONTAL, Alignment.BOTTOM));
	}

	@Override
	public final void perform() {
		// do nothing
	}

	@Override
	public final void customizeItem(final JMenuItem item) {
	}

	@Override
	public final void customizeItem(final JMenuItem item, final int fontSize) {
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
