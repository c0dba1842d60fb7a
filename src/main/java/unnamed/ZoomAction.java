/*
 * Menu item for zooming in or out. A flag set at construction picks the direction, and with it the
 * label, icon name and shortcut, and perform forwards the request to the view bar's zoom box.
 */
package unnamed;

import java.awt.event.KeyEvent;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public final class ZoomAction extends MenuAction {

	private final boolean zoomIn;

	public ZoomAction(EditorApp app, boolean zoomIn){

		super(app, "Zoom " + (zoomIn ? "In" : "Out"));
		this.zoomIn = zoomIn;
	}

	@Override
	public final String getIconName(){

		return zoomIn ? "zoomIn" : "zoomOut";
	}

	@Override
	public final KeyStroke getDefaultKeyStroke(){

		// Zooming in uses the equals key rather than plus, and both directions pair their key with
		// the menu shortcut mask.
		return KeyStroke.getKeyStroke(zoomIn ? KeyEvent.VK_EQUALS : KeyEvent.VK_MINUS, MENU_SHORTCUT_MASK);
	}

	@Override
	public final void customizeItem(JMenuItem item){

	}

	@Override
	public final void customizeItem(JMenuItem item, int id){

	}

	@Override
	public final void perform(){

		ViewBar.ZoomBox zoom = mainWindow.getToolBarManager().getViewBar().getZoomBox();

		if (zoomIn)
			zoom.zoomIn();
		else
			zoom.zoomOut();
	}
}
