/*
 * Base Swing menu that stores the owning application and adds MenuAction entries by creating each
 * one's menu item, then telling the action which menu holds it.
 */
package unnamed;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

public abstract class AppMenu extends JMenu {

	private AppLifecycle app;

	public AppMenu(AppLifecycle app, String name) {
		super(name);
		this.app = app;
	}

	public JMenuItem add(JMenuItem menuItem) {
		return super.add(menuItem);
	}

	public final void addAction(MenuAction action) {
		super.add(action.createMenuItem(0));
		action.setModel(this);
	}

}
