package unnamed;

import java.nio.file.Paths;

import javax.swing.JMenu;

public final class FileMenu3 extends FileMenu2 {
	private Project owner;
	private AugmentDialogAction newAction2;
	private OpenWindowAction saveAction2;
	private OpenFileAction2 openAction3;
	private PageSetupAction closeAction2;
	private PrintPreviewAction printAction3;
	private PrintAction exitAction2;
	private RandomRenderAction preferencesAction;
	private SaveAction2 exportAction;
	private SaveFileAction importAction;
	protected InterfacesMenu recentItems;

	public FileMenu3(final Project owner) {
		super(owner);
		this.owner = owner;
		this.newAction2 = new AugmentDialogAction(owner);
		this.saveAction2 = new OpenWindowAction(owner);
		this.openAction3 = new OpenFileAction2(owner);
		this.closeAction2 = new PageSetupAction(owner);
		this.exitAction2 = new PrintAction(owner);
		this.preferencesAction = new RandomRenderAction(owner);
		this.importAction = new SaveFileAction(owner);
		this.recentItems = new InterfacesMenu(owner);
		reloadMenus();
	}
	
	@Override
	public final void openFile(String path, boolean confirm) {
		// Paths.get throws on a malformed path string before the open action runs.
		openAction3.openFile(Paths.get(path), confirm, true);
	}
	
	@Override
	public final void reloadMenus() {
	    // The menu is rebuilt from empty each time, so repeated calls do not duplicate items.
	    removeAll();
		addAction(newAction);
		addAction(saveAction);
		addAction(openAction3);
		JMenu recentMenu = null;
		// An empty recent submenu is shown disabled. When the submenu is off, recent files are
		// added to this menu itself near the end.
		if (Settings.applicationUseOpenRecentMenuItem.value) {
			recentMenu = new JMenu("Open Recent");
			addRecentFiles(recentMenu, false);
			if (recentMenu.getItemCount() == 0)
				recentMenu.setEnabled(false);
		    add(recentMenu);
		}
		addSeparator();
		addAction(openAction);
		addAction(saveAsAction);
		addAction(printAction);
		addSeparator();
		addAction(closeAction);
		addAction(importAction);
		addAction(preferencesAction);
		addSeparator();
        addAction(newAction2);
		addAction(saveAction2);
		buildOnlineMenu();
		addSeparator();
		addAction(recentItems);
		addSeparator();
		addAction(closeAction2);
		addAction(exitAction2);
		if (recentMenu == null)
			addRecentFiles(this, true);
		// The final exit item is left out on macOS.
		if (!Environment.isMac) {
			addSeparator();
			addAction(exitAction);
		}
		owner.getViewHost();
		// Revalidate so the rebuilt item list is laid out again.
		revalidate();
	}

	public final SaveAction2 getExportAction() {
		return exportAction;
	}

	@Override
	public final SaveFileAction getSaveItem() {
		return importAction;
	}

	public final SaveFileAction getImportAction() {
		return importAction;
	}
	
	public final OpenFileAction2 getOpenAction3() {
		return openAction3;
	}
}
