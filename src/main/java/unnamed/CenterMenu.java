/*
 * Builds the "Center" submenu with vertical, horizontal and both-axis centering actions. When
 * asked, it puts an "All on Page" action and a separator before them. The three centering actions
 * are kept in fields and returned by getters; the submenu itself does nothing when performed.
 */
package unnamed;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

@SuppressWarnings("serial")
public final class CenterMenu extends MenuAction {

	private final CenterVerticallyAction vertical;
	private final CenterHorizontallyAction horizontal;
	private final CenterBothAction both;

	/**
	 * @param app
	 *            the application
	 * @param showAllOnPageOption
	 *            only if true will the "All on Page" option be shown
	 */
	public CenterMenu(final EditorApp app, final boolean showAllOnPageOption) {
		super(app, "Center");
		// When the flag is false, the menu starts directly with the vertical action and has no
		// separator.
		if (showAllOnPageOption) {
			addChild(new SelectAllOnPageAction(app));
			this.appendSeparator();
		}
		// The assignment inside addChild both stores the action for getVertical and adds it as a
		// menu entry.
		addChild(vertical = new CenterVerticallyAction(app));
		addChild(horizontal = new CenterHorizontallyAction(app));
		addChild(both = new CenterBothAction(app));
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

	public final CenterVerticallyAction getVertical() {
		return vertical;
	}

	public final CenterHorizontallyAction getHorizontal() {
		return horizontal;
	}

	public final CenterBothAction getBoth() {
		return both;
	}
}
