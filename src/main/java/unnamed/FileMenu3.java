/*
 * Builds the File menu of the 3D window, and builds it again each time reloadMenus is called. The
 * constructor creates its own actions before calling reloadMenus, because the rebuild adds them;
 * the other entries, such as new, close and exit, come from the parent menu. openFile passes the
 * path on to the open action.
 */
package unnamed;

import java.nio.file.Paths;

import javax.swing.JMenu;

public final class FileMenu3 extends FileMenu2 {
	private Project owner;
	private AugmentDialogAction generateWebComponentAction;
	private OpenWindowAction optimizePdbAction;
	private OpenFileAction2 openAction;
	private PageSetupAction pageSetupAction;
	private PrintPreviewAction printPreviewButton;
	private PrintAction printAction;
	private RandomRenderAction saveImageAction;
	private SaveButton saveButton;
	private SaveFileAction saveAction;
	protected InterfacesMenu interfacesItem;

	public FileMenu3(final Project owner) {
		super(owner);
		this.owner = owner;
		this.generateWebComponentAction = new AugmentDialogAction(owner);
		this.optimizePdbAction = new OpenWindowAction(owner);
		this.openAction = new OpenFileAction2(owner);
		this.pageSetupAction = new PageSetupAction(owner);
		this.printAction = new PrintAction(owner);
		this.saveImageAction = new RandomRenderAction(owner);
		this.saveAction = new SaveFileAction(owner);
		this.interfacesItem = new InterfacesMenu(owner);
		// This must stay after the fields are assigned, or the rebuild would add null actions.
		reloadMenus();
	}
	
	@Override
	public final void openFile(String path, boolean confirm) {
		openAction.openFile(Paths.get(path), confirm, true);
	}
	
	@Override
	public final void reloadMenus() {
	    // The rebuild starts from an empty menu, so calling it again does not duplicate items.
	    removeAll();
		addAction(newAction);
		addAction(newFormattedAction);
		addAction(openAction);
		JMenu recentMenu = null;
		// With the setting on, recent files go into an Open Recent submenu, which is disabled when
		// empty; with it off, they are appended to this menu near the end instead.
		if (Settings.applicationUseOpenRecentMenuItem.value) {
			recentMenu = new JMenu("Open Recent");
			addRecentFiles(recentMenu, false);
			if (recentMenu.getItemCount() == 0)
				recentMenu.setEnabled(false);
		    add(recentMenu);
		}
		addSeparator();
		addAction(closeAction);
		addAction(closeOthersAction);
		addAction(revertAction);
		addSeparator();
		addAction(annotationsAction);
		addAction(saveAction);
		addAction(saveImageAction);
		addSeparator();
        addAction(generateWebComponentAction);
		addAction(optimizePdbAction);
		buildOnlineMenu();
		addSeparator();
		addAction(interfacesItem);
		addSeparator();
		addAction(pageSetupAction);
		addAction(printAction);
		// recentMenu is null only when the submenu setting is off, so recent files are listed
		// exactly once, either in the submenu or here.
		if (recentMenu == null)
			addRecentFiles(this, true);
		// On Mac no exit item is added to this menu.
		if (!Environment.isMac) {
			addSeparator();
			addAction(exitAction);
		}
		owner.getViewHost();
		revalidate();
	}

	public final SaveButton getSaveButton() {
		return saveButton;
	}

	@Override
	public final SaveFileAction getSaveItem() {
		return saveAction;
	}

	public final SaveFileAction getSaveAction() {
		return saveAction;
	}
	
	public final OpenFileAction2 getOpenAction() {
		return openAction;
	}
}
