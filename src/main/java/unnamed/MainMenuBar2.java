/*
 * Assembles the 3D window's menu bar. It owns one instance of each menu, adds them in display
 * order, and passes them to the parent through the create overrides. It builds the right-click
 * menu from actions that those menus hold. The delete, copy and cut items change their enabled
 * state only when updateMenuState is called.
 */
package unnamed;

import javax.swing.JMenu;
import javax.swing.JPopupMenu;

public final class MainMenuBar2 extends AppMenuBar {
	/**
	 * The application session the menus act on.
	 */
    private Project owner;

    /** 
	 * Menu containing file, save, load, new options. 
	 */
    private FileMenu3 fileMenu;
    
	/** 
	 * Menu for copying, pasting, and selecting. 
	 */
    private EditMenu3 editMenu;

    /**
     * The three SelectionActions instances differ only in the name they are given, and that name
     * decides which items each one shows.
     */
    private SelectionActions structureMenu;
    
    private SelectionActions selectionMenu;

    private SelectionActions bondMenu;
    private WindowMenu windowMenu;
    private HelpMenu helpMenu3;
   
	/**
	 * Enables the edit items that act on the selection only while something is selected.
	 */
	public final void updateMenuState() {
		final boolean selected = owner.getSelectionManager().hasSelection();
		editMenu.deleteAction.setEnabled2(selected);
		editMenu.copyAction.setEnabled2(selected);
		editMenu.cutAction.setEnabled2(selected);
	}
    
    /**
     * Builds the menus of the 3D window and adds them in display order. The 3D window has no
     * widgets or workspaces, so its Window menu is built for the tab actions but not shown.
     */
    public MainMenuBar2(final Project owner) {
    	super(owner);
    	this.owner = owner;
    	this.fileMenu = new FileMenu3(owner);
    	this.editMenu = new EditMenu3(owner);
    	this.windowMenu = new WindowMenu(owner);
    	this.structureMenu = new SelectionActions(owner, "Structure");
    	this.selectionMenu = new SelectionActions(owner, "Selection");
    	this.bondMenu = new SelectionActions(owner, "Bond");
    	this.helpMenu3 = new HelpMenu(owner);
    	add(this.fileMenu);
    	add(this.editMenu);
    	add(this.structureMenu);
    	add(this.selectionMenu);
    	add(this.bondMenu);
    	// The purchase menu falls between the Bond menu and the Help menu.
    	addPurchaseMenu();
    	add(this.helpMenu3);
    }

    public final FileMenu3 getFileMenu() {
    	return fileMenu;
    }
    
    public final EditMenu3 getEditMenu() {
    	return editMenu;
    }
    
    /**
	 * Build and return the appropriate help menu.
	 */
	@Override
	public final HelpMenu createHelpMenu() {
		return helpMenu3;
	}

    public final SelectionActions getStructureMenuItems() {
    	return structureMenu;
    }
    
    public final SelectionActions getSelectionMenuItems() {
    	return selectionMenu;
    }
    
    @Override
    public final void populateContextMenu(JPopupMenu popup) {
    	// With no active object, the popup offers pan and the clipboard items. The paste items
    	// appear only when the clipboard has options. The method then returns, so none of the
    	// object items below are added.
    	if (owner.getObjects().getSelection().getActiveObject() == null) {
			popup.add(structureMenu.panItems.createMenuItem(1));
			popup.addSeparator();
			popup.add(editMenu.copyAction.createMenuItem(1));
			popup.add(editMenu.cutAction.createMenuItem(1));
			popup.add(editMenu.noOpAction.createMenuItem(1));
			ClipboardPaste paste = ClipboardManager.getInstance().getContents(owner);
			if (paste.hasOptions()) {
				popup.add(editMenu.getPasteAction().createMenuItem(1));
				popup.add(editMenu.getPasteMatchStyleAction().createMenuItem(1));
				// The placeholder item needs the clipboard content to offer a string flavour, and
				// it is checked only inside the paste block.
				if (paste.getTransferable().isDataFlavorSupported(PasteHandler.stringFlavor)) {
					popup.add(editMenu.placeholderAction.createMenuItem(1));
				}
			}
			return;
		}
		Renderable selected = owner.getObjects().getSelection().getActiveObject();
		if (selected instanceof Atom3) {
			Atom3 leaf = (Atom3) selected;
			// Atom items appear only for symbols that are present in the element table.
			if (ElementTable.elements.containsKey(leaf.getSymbol())) {
				popup.add(selectionMenu.residueItems.createMenuItem(1));
				popup.add(selectionMenu.moleculeItems.createMenuItem(1));
			}
		} else if (selected instanceof Bond) {
		} else if (selected instanceof AbstractEntity) {
			// SurfaceRepresentation is tested before UnitCell; any other entity adds nothing here.
			if (selected instanceof SurfaceRepresentation) {
				popup.add(selectionMenu.bondItems.createMenuItem(1));
				popup.add(selectionMenu.chainItems.createMenuItem(1));
			} else if (selected instanceof UnitCell) {
				popup.add(bondMenu.zoomItems.createMenuItem(1));
			}
		}
		// The separator is added only when the popup already holds items, so it never opens with a
		// separator.
		if (popup.getComponentCount() > 0)
			popup.addSeparator();
		popup.add(editMenu.deleteAction.createMenuItem(1));
		popup.add(selectionMenu.ringItems.createMenuItem(1));
	}


	/**
	 * This builds a new debug ToolsMenu on every call, while createHelpMenu and getHelpMenu return
	 * the stored HelpMenu.
	 */
	@Override
	protected final JMenu buildHelpMenu() {
		return new ToolsMenu(owner);
	}

	@Override
	public final PanelMenuItems createWindowMenu() {
		return windowMenu;
	}

	@Override
	public final EditMenu2 createEditMenu() {
		return editMenu;
	}

	@Override
	public final FileMenu2 createFileMenu() {
		return fileMenu;
	}

	@Override
	public final JMenu getHelpMenu() {
		return helpMenu3;
	}
}
