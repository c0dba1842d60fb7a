/*
 * Print menu action with a nested toolbar button. perform opens the page setup dialog on the
 * current document view's content, and the button's click runs the File menu's Print item.
 */
package unnamed;

import gui.twod.OleDocument;

import java.awt.Graphics2D;
import java.awt.event.KeyEvent;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public final class PrintAction2 extends MenuAction
{
	public PrintAction2(EditorApp mainWindow)
	{
		super(mainWindow, "Print...");
	}

	@Override
	public final void customizeItem(JMenuItem menuItem) 
	{
		// nothing to change
	}

	@Override
	public final void customizeItem(JMenuItem menuItem, int selectionCount) 
	{
		// nothing to change
	}

	@Override
	public final String getIconName()
	{
		return null;
	}

	@Override
	public final KeyStroke getDefaultKeyStroke()
	{
		// Bound to P combined with the menu shortcut modifier.
		return KeyStroke.getKeyStroke(KeyEvent.VK_P, MENU_SHORTCUT_MASK);
	}	
	
	@Override
	public final void perform()
	{
		// The current view is cast to OleDocument, so a view of any other type makes this throw
		// ClassCastException.
		PageSetupDialog.show(this.mainWindow, ((OleDocument) mainWindow.getWindows().getDocumentView().getCurrent()).getDocumentContent());
	}

    /** The toolbar button for Print; it runs the File menu's Print item, so both share one code path. */
    public static final class Button extends ToolbarButton {

        public Button(EditorApp mediator) {
            super(mediator);

            updateIcon();
        }

        protected final String getIconPath() {
            return "toolbars/res20/print_20";
        }

        protected final void paintIcon(Graphics2D g) {}

        public final void onAction() {
            actionMediator.getWindows().getMainMenuBar().getFileMenu().getPrintItem().perform();
        }

        protected final String getToolTip() {
            return "Print";
        }
    }
}
