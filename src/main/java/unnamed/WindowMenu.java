/*
 * Window menu whose items all come from PanelMenuItems, built with the app and the flag true.
 */
package unnamed;

@SuppressWarnings("serial")
public class WindowMenu extends PanelMenuItems {

	protected WindowMenu(final AppLifecycle app) {
		super(app, true);
	}
}
