package unnamed;

import java.nio.file.Paths;

import javax.swing.JMenu;

/**
 * The File menu.
 */
public final class FileMenu extends FileMenu2 {
	
	private OpenAction openAction2;
	private ImportAction openFileAction;
	private BlankAction blankAction;
	private ExportAction saveAsAction2;
	private SaveAction exportAction;
	private SaveAsAction2 printAction2;
	
	public FileMenu(final MainController f) {
		super(f);
		openAction2 = new OpenAction(f);
		openFileAction = new ImportAction(f);
		blankAction = new BlankAction();
		saveAsAction2 = new ExportAction(f);
		exportAction = new SaveAction(f);
		printAction2 = new SaveAsAction2(f);
		reloadMenus();
	}
	
	@Override
	public final void reloadMenus() {
		// Clears all items first. Otherwise each rebuild, for example after a recent-files change,
		// would append duplicates.
		this.removeAll();
		
		this.addAction(this.newAction);
		this.addAction(this.openAction2);
		
		JMenu openRecentMenu = null;
		// With this preference on, recent files go into a submenu, which is disabled when empty.
		// With it off, they are appended inline at the end of the menu.
		if (Preferences.applicationUseOpenRecentMenuItem.value) {
			openRecentMenu = new JMenu("Open Recent");
			this.addRecentFiles(openRecentMenu, false);
			if (openRecentMenu.getItemCount() == 0) {
				openRecentMenu.setEnabled(false);
			}
			this.add(openRecentMenu);
		}
		this.addAction(this.openFileAction);
		this.addAction(this.blankAction);
		this.addAction(this.saveAsAction2);
		this.addSeparator();
		
		this.addAction(this.openAction);
		this.addAction(this.saveAsAction);
		this.addAction(this.printAction);
		this.addSeparator();
		
		this.addAction(this.closeAction);
		this.addAction(this.exportAction);
		this.addAction(this.printAction2);
		if (openRecentMenu == null) {
			this.addRecentFiles(this, true);
		}
		// The exit item and its separator are left out when Environment.isMac is set.
		if (!Environment.isMac) {
			this.addSeparator();
			this.addAction(this.exitAction);
		}
	}
	
	@Override
	public final void openFile(final String filePath, final boolean replaceCurrent) {
		// replaceCurrent is handed on to openPath, and markSaved is always true,
		// so the tab is marked saved.
		this.openAction2.openPath(Paths.get(filePath), replaceCurrent, true);
	}
	
	@Override
	public final SaveAction getSaveItem() {
		return exportAction;
	}

	public final SaveAction getExportAction() {
		return this.exportAction;
	}
	
	public final SaveAsAction2 getPrintAction2() {
		return this.printAction2;
	}
	
	public final OpenAction getOpenAction2() {
		return this.openAction2;
	}
}
