/*
 * Abstract application menu bar whose file, edit, window and help menus come from factory methods
 * that subclasses supply. On macOS the constructor installs desktop integration and, where the
 * platform supports it, hands files opened through the OS to OpenFilesListener. That listener
 * opens them through the File menu once showHelpMenu is set, and until then it queues them in
 * pendingFiles. The purchase and help menus are added and removed while the app runs. Removing the
 * purchase menu and any help-menu update finish with validate so the bar lays itself out again.
 */
package unnamed;

import java.awt.Desktop;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Calendar;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPopupMenu;

public abstract class AppMenuBar extends JMenuBar {

	/**
	 * Shared static queue of RecentFile entries that OpenFilesListener fills while showHelpMenu is
	 * still false.
	 */
	public static ArrayList pendingFiles = new ArrayList();
	final AppLifecycle app;
	protected boolean showHelpMenu;
	protected JMenu helpMenu;

	public AppMenuBar(AppLifecycle app) {
		this.app = app;
		// Desktop.getDesktop is reached only after isDesktopSupported returns true, because
		// getDesktop throws on platforms without desktop support.
		if (Environment.isMac) {
			(new DesktopIntegration(app)).install();
			Desktop d;
			if (Desktop.isDesktopSupported() && (d = Desktop.getDesktop()).isSupported(Desktop.Action.APP_OPEN_FILE)) {
				d.setOpenFileHandler(new OpenFilesListener(this));
			}
		}
	}

	public final void updateMenuEnabled() {
		boolean s;
		// Window navigation and the close actions need a second document. With exactly one open
		// document, all four actions are disabled.
		s = app.getContext().getView().getDocuments().size() > 1;
		createWindowMenu().getNextAction().setEnabled2(s);
		createWindowMenu().getPreviousAction().setEnabled2(s);
		createFileMenu().getCloseAction().setEnabled2(s);
		createFileMenu().getCloseOthersAction().setEnabled2(s);
	}

	public abstract FileMenu2 createFileMenu();

	public abstract EditMenu2 createEditMenu();

	public abstract PanelMenuItems createWindowMenu();

	public abstract HelpMenu createHelpMenu();

	public abstract void populateContextMenu(JPopupMenu pop);

	private PurchaseMenu purchaseMenu;

	/**
	 * Adds the purchase menu if the application is restricted, or if fewer than 30 days remain until isotope half life runs out.
	 */
	public final void addPurchaseMenu() {
		// && binds tighter than ||, so a restricted version always gets the menu. The date string
		// is parsed only for a full version with showElectronConfiguration set, and a non-numeric
		// value there makes Long.parseLong throw NumberFormatException.
		if (!SaveTarget.isFullVersion() || LicenseChecker.showElectronConfiguration &&
				(Long.parseLong(LicenseChecker.isotopeHalfLife) - Calendar.getInstance().getTimeInMillis()) / 86400000f < 30) {
			purchaseMenu = new PurchaseMenu(app);
			add(purchaseMenu);
		}
	}

	public final void removePurchaseMenu() {
		// The menu is removed only once the version is full. The null check makes repeated calls
		// harmless, and validate runs in every case.
		if (SaveTarget.isFullVersion() && purchaseMenu != null) {
			remove(purchaseMenu);
			purchaseMenu = null;
		}
		validate();
	}

	/**
	 * Does nothing until showHelpMenu is set. After that, the help menu follows the debug flag (EditorApp.debugMode)
	 * and is built at most once while present.
	 */
	public final void updateHelpMenu() {
		if (!showHelpMenu) {
			return;
		}
		if (EditorApp.debugMode) {
			if (helpMenu == null) {
				helpMenu = buildHelpMenu();
				add(helpMenu);
			}
		}
		else {
			if (helpMenu != null) {
				remove(helpMenu);
				helpMenu = null;
			}
		}
		validate();
	}

	protected abstract JMenu buildHelpMenu();

	public Dimension getPreferredSize() {
		// In compact mode the bar asks for zero width at its current height, so a layout gives it
		// no horizontal room.
		if (compact) {
			return new Dimension(0, getHeight());
		}
		else {
			return super.getPreferredSize();
		}
	}

	private boolean compact;

	public final void setCompact(boolean value) {
		compact = value;
	}

	public JMenu getHelpMenu() {
		return createHelpMenu();
	}
}
