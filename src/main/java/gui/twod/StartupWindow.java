package gui.twod;

import unnamed.EditorApp;
import unnamed.MainFrame;

/**
 * A main frame bound to the editor application instance.
 */
public final class StartupWindow extends MainFrame {
	/**
	 * The frame takes the shared instance from EditorApp.getInstance rather than a parameter.
	 */
	public StartupWindow() {
		super(EditorApp.getInstance());
	}
}
