package unnamed;

import java.nio.file.Paths;

import javax.swing.JMenu;

public final class FileMenu4 extends FileMenu2 {

	private final EditorApp context;
	private SaveAction3 newItem;
	private OpenRecentItemAction openRecentItem;
	protected final OpenAction3 openItem;
	private SaveItemAction saveItem;
	private SaveAsAction3 closeItem;
	private SaveAsImageAction printItem;
	protected final InterfacesMenu quitItem;
	protected final SaveAsImageAction printPreviewItem;
	private RecentItemAction recentItem;
	private PageSetupAction exitItem;
	private PrintPreviewAction2 exportItem;
	private PrintAction2 saveImageItem;

	/**
	 * Saved online content is fetched only once, at construction, and only when online access is
	 * enabled and the user is signed in.
	 */
	protected FileMenu4(final EditorApp app) {
		super(app);
		this.context = app;
		if (AccountFlags.enabled && app.getSettings().isLoggedIn())
			new GetSavesRequest(app).executeAsync();
		this.newItem = new SaveAction3(app);
		this.quitItem = new InterfacesMenu(app);
		this.openRecentItem = new OpenRecentItemAction(app);
		this.openItem = new OpenAction3(app);
		this.saveItem = new SaveItemAction(app);
		this.closeItem = new SaveAsAction3(app);
		this.printItem = new SaveAsImageAction(app, false);
		this.printPreviewItem = new SaveAsImageAction(app, true);
		this.recentItem = new RecentItemAction(app);
		this.exitItem = new PageSetupAction(app);
		this.exportItem = new PrintPreviewAction2(app);
		this.saveImageItem = new PrintAction2(app);
		// Fills the menu for the first time; later calls rebuild it.
		this.reloadMenus();
	}

	public final OpenAction3 getOpenItem() {
		return this.openItem;
	}

	@Override
	public final void openFile(final String s, final boolean flag) {
		// Converts the string path with Paths.get before opening.
		this.openItem.openFile(Paths.get(s), flag, true);
	}

	/**
	 * Rebuilds the whole menu after removeAll. Recent files appear either in an "Open Recent"
	 * submenu or inline at the end of the menu, never both.
	 */
	@Override
	public final void reloadMenus() {
		this.removeAll();
		this.context.getToolBarManager().getStatusBar().update();
		this.addAction(this.newAction);
		this.addAction(this.saveAction);
		this.addAction(this.openItem);
		JMenu recentMenu = null;
		if (Preferences.applicationUseOpenRecentMenuItem.value) {
			recentMenu = new JMenu("Open Recent");
			this.addRecentFiles(recentMenu, false);
			// An empty submenu is shown disabled rather than hidden.
			if (recentMenu.getItemCount() == 0)
				recentMenu.setEnabled(false);
			this.add(recentMenu);
		}
		this.addAction(this.saveItem);
		this.addSeparator();
		this.addAction(this.openAction);
		this.addAction(this.saveAsAction);
		this.addAction(this.restoreAction);
		this.addAction(this.printAction);
		this.addSeparator();
		this.addAction(this.closeAction);
		this.addAction(this.newItem);
		this.addAction(this.closeItem);
		this.addAction(this.printItem);
		this.addAction(this.printPreviewItem);
		this.addAction(this.recentItem);
		this.addSeparator();
		this.addAction(this.openRecentItem);
		this.buildOnlineMenu();
		this.addSeparator();
		this.addAction(this.quitItem);
		this.addSeparator();
		this.addAction(this.exitItem);
		this.addAction(this.exportItem);
		this.addAction(this.saveImageItem);
		// On Mac the exit action is not added here.
		if (!Environment.isMac) {
			this.addSeparator();
			this.addAction(this.exitAction);
		}
		// Without the submenu, recent files are listed directly in this menu
		if (recentMenu == null)
			this.addRecentFiles(this, true);
		// Needs an active window; the layout is refreshed because the menu's size may change.
		this.context.getWindows().layoutWindows();
		this.revalidate();
	}

	public final SaveAction3 getSaveItem() {
		return this.newItem;
	}

	public final SaveAction3 getNewItem() {
		return this.newItem;
	}

	public final PrintPreviewAction2 getExportItem() {
		return this.exportItem;
	}

	public final PrintAction2 getImportItem() {
		return this.saveImageItem;
	}

	public final SaveAsAction3 getCloseItem() {
		return this.closeItem;
	}
}
