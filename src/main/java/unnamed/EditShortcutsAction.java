/*
 * Menu command that opens the shortcut editor and keeps at most one of them showing.
 */
package unnamed;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public final class EditShortcutsAction extends MenuAction {
   /**
    * The editor opened last; null until first use and still held after that editor closes.
    */
   private ShortcutEditor dialog;

   public EditShortcutsAction(AppLifecycle host) {
      super(host, "Edit Shortcuts...");
   }

   @Override
   public final String getIconName() {
      return null;
   }

   @Override
   public final KeyStroke getDefaultKeyStroke() {
      return null;
   }

   @Override
   public final void perform() {
      // An editor that is still showing only gets focus. Otherwise a new editor is built, so a
      // closed one is never reopened with its old state.
      if (this.dialog != null && this.dialog.isShowing()) {
         this.dialog.requestFocus();
      } else {
         this.dialog = new ShortcutEditor(this.getHost());
         this.dialog.setVisible(true);
      }
   }

   @Override
   public final void customizeItem(JMenuItem item) {
   }

   @Override
   public final void customizeItem(JMenuItem item, int index) {
   }
}
