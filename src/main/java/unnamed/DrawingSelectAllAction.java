/*
 * Menu action that selects every atom and drawable in the document; its default shortcut is the
 * menu shortcut modifier plus A.
 */
package unnamed;

import java.awt.event.KeyEvent;
import java.util.ArrayList;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public final class DrawingSelectAllAction
extends MenuAction {
   public DrawingSelectAllAction(EditorApp mainWindow) {
      super(mainWindow, "All");
   }

   @Override
   public final void perform() {
      // Both collections are copied into new lists before they are handed to the undo manager's
      // select.
      this.mainWindow.getUndoManager().select(new ArrayList(this.mainWindow.getDocument().getAtoms()), new ArrayList(this.mainWindow.getDocument().getDrawables()));
      // It switches to the select tool and marks the toolbar's default button only when another
      // tool is active and the selection is not empty.
      if (this.mainWindow.getTools().getActiveTool() != this.mainWindow.getTools().getSelectTool() && this.mainWindow.getUndoManager().hasSelection()) {
         this.mainWindow.getTools().setActiveTool(this.mainWindow.getTools().getSelectTool());
         this.mainWindow.getToolBarManager().getToolPanel().getDefaultButton().setSelected(true);
      }
      if (!Preferences.crawlingAnts.value) {
         this.mainWindow.onUpdate();
      }
   }

   @Override
   public final void customizeItem(JMenuItem jMenuItem) {
   }

   @Override
   public final void customizeItem(JMenuItem jMenuItem, int n) {
   }

   @Override
   public final String getIconName() {
      return null;
   }

   @Override
   public final KeyStroke getDefaultKeyStroke() {
      return KeyStroke.getKeyStroke(KeyEvent.VK_A, MENU_SHORTCUT_MASK);
   }
}
