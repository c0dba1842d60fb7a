/*
 * Builds the File menu. The constructor creates each action once and then calls reloadMenus, which
 * clears the menu and re-adds those stored actions in a fixed order, so it can be called again to
 * rebuild the menu. Besides rebuilding, reloadMenus refreshes the status bar, lays out the windows
 * again and revalidates the menu. openFile forwards a path string to the open action.
 */
package unnamed;

import java.nio.file.Paths;

import javax.swing.JMenu;

public final class FileMenu4 extends FileMenu2 {

	private final EditorApp context;
	private SaveAction3 saveItem;
	private OpenRecentItemAction openMostRecentItem;
	protected final OpenAction3 openItem;
	private SaveItemAction saveAllItem;
	private SaveAsAction3 saveAsItem;
	private SaveAsImageAction saveAsImageItem;
	protected final InterfacesMenu interfacesItem;
	protected final SaveAsImageAction saveSelectionAsImageItem;
	private ClearRecentFilesAction clearRecentItem;
	private PageSetupAction pageSetupItem;
	private PrintPreviewAction2 printPreviewItem;
	private PrintAction2 printItem;

	/**
	 * Saved online content is fetched only once, at construction, and only when online access is
	 * enabled and the user is signed in.
	 */
	protected FileMenu4(final EditorApp app) {
		super(app);
		// context must be set before reloadMenus runs at the end of the constructor, because
		// reloadMenus reaches the toolbar manager and the windows through it.
		this.context = app;
		if (AccountFlags.enabled && app.getSettings().isLoggedIn())
			new GetSavesRequest(app).executeAsync();
		// reloadMenus adds these fields, so every one must be assigned before it is called.
		this.saveItem = new SaveAction3(app);
		this.interfacesItem = new InterfacesMenu(app);
		this.openMostRecentItem = new OpenRecentItemAction(app);
		this.openItem = new OpenAction3(app);
		this.saveAllItem = new SaveItemAction(app);
		this.saveAsItem = new SaveAsAction3(app);
		this.saveAsImageItem = new SaveAsImageAction(app, false);
		this.saveSelectionAsImageItem = new SaveAsImageAction(app, true);
		this.clearRecentItem = new ClearRecentFilesAction(app);
		this.pageSetupItem = new PageSetupAction(app);
		this.printPreviewItem = new PrintPreviewAction2(app);
		this.printItem = new PrintAction2(app);
		this.reloadMenus();
	}

	public final OpenAction3 getOpenItem() {
		return this.openItem;
	}

	@Override
	public final void openFile(final String s, final boolean flag) {
		// The string is turned into a Path. The caller's flag is passed on, and the third argument
		// is fixed to true.
		this.openItem.openFile(Paths.get(s), flag, true);
	}

	@Override
	public final void reloadMenus() {
		// Removing every item first keeps repeated calls from duplicating entries.
		this.removeAll();
		this.context.getToolBarManager().getStatusBar().update();
		this.addAction(this.newAction);
		this.addAction(this.newFormattedAction);
		this.addAction(this.openItem);
		JMenu recentMenu = null;
		// With this preference on, recent files go into an Open Recent submenu. That submenu stays
		// in the menu but is disabled when addRecentFiles put nothing into it.
		if (Preferences.applicationUseOpenRecentMenuItem.value) {
			recentMenu = new JMenu("Open Recent");
			this.addRecentFiles(recentMenu, false);
			if (recentMenu.getItemCount() == 0)
				recentMenu.setEnabled(false);
			this.add(recentMenu);
		}
		this.addAction(this.saveAllItem);
		this.addSeparator();
		this.addAction(this.closeAction);
		this.addAction(this.closeOthersAction);
		this.addAction(this.closeAllAction);
		this.addAction(this.revertAction);
		this.addSeparator();
		this.addAction(this.annotationsAction);
		this.addAction(this.saveItem);
		this.addAction(this.saveAsItem);
		this.addAction(this.saveAsImageItem);
		this.addAction(this.saveSelectionAsImageItem);
		this.addAction(this.clearRecentItem);
		this.addSeparator();
		this.addAction(this.openMostRecentItem);
		this.buildOnlineMenu();
		this.addSeparator();
		this.addAction(this.interfacesItem);
		this.addSeparator();
		this.addAction(this.pageSetupItem);
		this.addAction(this.printPreviewItem);
		this.addAction(this.printItem);
		// Exit is added only when not on Mac, after its own separator.
		if (!Environment.isMac) {
			this.addSeparator();
			this.addAction(this.exitAction);
		}
		// Without the submenu, recent files are listed directly in this menu
		if (recentMenu == null)
			this.addRecentFiles(this, true);
		this.context.getWindows().layoutWindows();
		this.revalidate();
	}

	public final SaveAction3 getSaveItem() {
		return this.saveItem;
	}

	public final SaveAction3 getNewItem() {
		return this.saveItem;
	}

	public final PrintPreviewAction2 getPrintPreviewItem() {
		return this.printPreviewItem;
	}

	public final PrintAction2 getPrintItem() {
		return this.printItem;
	}

	public final SaveAsAction3 getSaveAsItem() {
		return this.saveAsItem;
	}
}
