package unnamed;

import java.awt.event.KeyEvent;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * Opens the preferences.
 */
public final class PreferencesAction extends MenuAction {

	public PreferencesAction(final EditorApp app) {
		super(app, "Preferences...");
	}

	@Override
	public final void perform() {
		new StyleSheetChange(mainWindow).buildDialog();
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
		return KeyStroke.getKeyStroke(KeyEvent.VK_COMMA, MENU_SHORTCUT_MASK);
	}
}
