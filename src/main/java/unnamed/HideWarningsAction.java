/*
 * Menu item that toggles the hide-warnings preference, marks the main window as changed and
 * refreshes it; it has no icon, no shortcut and no item customization.
 */
package unnamed;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public final class HideWarningsAction extends MenuAction {

	public HideWarningsAction(EditorApp app){

		super(app, "Hide Warnings", true);
	}

	@Override
	public final String getIconName(){

		return null;
	}

	@Override
	public final KeyStroke getDefaultKeyStroke(){

		return null;
	}

	@Override
	public final void customizeItem(JMenuItem item){

	}

	@Override
	public final void customizeItem(JMenuItem item, int id){

	}

	@Override
	public final void perform(){

		Preferences.hideWarnings.toggle();
		mainWindow.markChanged();
		mainWindow.onUpdate();
	}
}
