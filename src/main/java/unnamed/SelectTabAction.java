/*
 * Menu command that switches the main view to the neighbouring document, left or right as fixed at
 * construction; the same flag sets the label and the arrow key.
 */
package unnamed;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public final class SelectTabAction extends MenuAction {
   private final boolean left;

   public SelectTabAction(AppLifecycle host, boolean left) {
      super(host, "Select Tab " + (left ? "Left" : "Right"));
      this.left = left;
   }

   @Override
   public final String getIconName() {
      return null;
   }

   @Override
   public final KeyStroke getDefaultKeyStroke() {
      // Codes 37 and 39 are the Left and Right arrow keys, and 512 (ALT_DOWN_MASK) adds Alt to the
      // menu shortcut mask.
      return KeyStroke.getKeyStroke(this.left ? 37 : 39, MENU_SHORTCUT_MASK + 512);
   }

   @Override
   public final void perform() {
      this.getHost().getMainWindow().getView().switchDocument(this.left);
   }

   @Override
   public final void customizeItem(JMenuItem item) {
   }

   @Override
   public final void customizeItem(JMenuItem item, int index) {
   }
}
