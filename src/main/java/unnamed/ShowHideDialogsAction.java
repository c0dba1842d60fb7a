/*
 * Menu command, bound to W (key code 87) with Alt (512) plus the menu shortcut mask, that switches
 * FocusWindows between hiding the windows and bringing hidden ones back.
 */
package unnamed;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public final class ShowHideDialogsAction extends MenuAction {
   public ShowHideDialogsAction(AppLifecycle host) {
      super(host, "Show/Hide Dialogs");
   }

   @Override
   public final String getIconName() {
      return null;
   }

   @Override
   public final KeyStroke getDefaultKeyStroke() {
      return KeyStroke.getKeyStroke(87, MENU_SHORTCUT_MASK + 512);
   }

   @Override
   public final void perform() {
      // Restoring takes precedence: the command hides windows only when FocusWindows reports that
      // none are hidden.
      if (FocusWindows.hasHiddenWindows()) {
         FocusWindows.restoreWindows(this.getHost());
      } else {
         FocusWindows.hideWindows();
      }

   }

   @Override
   public final void customizeItem(JMenuItem item) {
   }

   @Override
   public final void customizeItem(JMenuItem item, int index) {
   }
}
