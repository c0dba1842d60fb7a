/*
 * Menu item that resets the drawing aids through its parent menu and then refreshes the main
 * window. It must sit inside a DrawingAidsMenu, because perform casts its parent to that type.
 */
package unnamed;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public final class SwitchOffDrawingAidsAction extends MenuAction {

	public SwitchOffDrawingAidsAction(EditorApp app){

		super(app, "Switch Off All Drawing Aids");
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

		((DrawingAidsMenu) getParent()).resetAids();
		mainWindow.onUpdate();
	}
}
