/*
 * Builds the File menu and rebuilds it on demand. The constructor creates its own actions once,
 * then reloadMenus clears the menu and re-adds items in a fixed order. ExportAction and OpenAction
 * call reloadMenus after changing recent files, through MainMenuBar.createFileMenu. openFile opens
 * a path through the same OpenAction the menu uses.
 */
package unnamed;

import java.nio.file.Paths;

import javax.swing.JMenu;

/**
 * The File menu.
 */
public final class FileMenu extends FileMenu2 {
	
	private OpenAction openAction;
	private ImportAction importAction;
	private BlankAction blankAction;
	private ExportAction exportAction;
	private SaveAction saveAction;
	private SaveAsAction2 saveAsAction;
	
	public FileMenu(final MainController f) {
		super(f);
		openAction = new OpenAction(f);
		importAction = new ImportAction(f);
		blankAction = new BlankAction();
		exportAction = new ExportAction(f);
		saveAction = new SaveAction(f);
		saveAsAction = new SaveAsAction2(f);
		// Must come after every action field is assigned, since reloadMenus adds each of them.
		reloadMenus();
	}
	
	@Override
	public final void reloadMenus() {
		// Clearing first keeps repeated reloads from duplicating items.
		this.removeAll();
		
		this.addAction(this.newAction);
		this.addAction(this.openAction);
		
		JMenu openRecentMenu = null;
		// With the preference on, recent files go in an Open Recent submenu, which is disabled
		// when empty. Otherwise they are appended at the end, after Save As.
		if (Preferences.applicationUseOpenRecentMenuItem.value) {
			openRecentMenu = new JMenu("Open Recent");
			this.addRecentFiles(openRecentMenu, false);
			if (openRecentMenu.getItemCount() == 0) {
				openRecentMenu.setEnabled(false);
			}
			this.add(openRecentMenu);
		}
		this.addAction(this.importAction);
		this.addAction(this.blankAction);
		this.addAction(this.exportAction);
		this.addSeparator();
		
		this.addAction(this.closeAction);
		this.addAction(this.closeOthersAction);
		this.addAction(this.revertAction);
		this.addSeparator();
		
		this.addAction(this.annotationsAction);
		this.addAction(this.saveAction);
		this.addAction(this.saveAsAction);
		if (openRecentMenu == null) {
			this.addRecentFiles(this, true);
		}
		// On Mac, the exit item and its separator are left out.
		if (!Environment.isMac) {
			this.addSeparator();
			this.addAction(this.exitAction);
		}
	}
	
	@Override
	public final void openFile(final String filePath, final boolean replaceCurrent) {
		// replaceCurrent is handed on to openPath, and markSaved is always true,
		// so the tab is marked saved.
		this.openAction.openPath(Paths.get(filePath), replaceCurrent, true);
	}
	
	@Override
	public final SaveAction getSaveItem() {
		return saveAction;
	}

	public final SaveAction getSaveAction() {
		return this.saveAction;
	}
	
	public final SaveAsAction2 getSaveAsAction() {
		return this.saveAsAction;
	}
	
	public final OpenAction getOpenAction() {
		return this.openAction;
	}
}
