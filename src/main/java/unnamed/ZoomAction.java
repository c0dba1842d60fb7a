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

		// Steps the zoom box to the next listed percentage above or below the current scale; the
		// box applies it. At either end of the list nothing changes.
		int i = zoomIn ? 2 : ViewBar.ZoomBox.CUSTOM - 1;
		while(i >= 2 && i < ViewBar.ZoomBox.CUSTOM && (zoomIn
				? ViewBar.ZoomBox.PERCENTS[i] / 100.0 <= Preferences.scale.value + 1e-6
				: ViewBar.ZoomBox.PERCENTS[i] / 100.0 >= Preferences.scale.value - 1e-6))
			i += zoomIn ? 1 : -1;
		if(i >= 2 && i < ViewBar.ZoomBox.CUSTOM)
			zoom.setSelectedIndex(i);
	}
}
