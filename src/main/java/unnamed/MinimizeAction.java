/*
 * Menu command, bound to M with the menu shortcut mask, that minimizes the main frame.
 */
package unnamed;

import java.awt.event.KeyEvent;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public final class MinimizeAction extends MenuAction {
   public MinimizeAction(AppLifecycle host) {
      super(host, "Minimize");
   }

   @Override
   public final String getIconName() {
      return null;
   }

   @Override
   public final KeyStroke getDefaultKeyStroke() {
      return KeyStroke.getKeyStroke(KeyEvent.VK_M, MENU_SHORTCUT_MASK);
   }

   @Override
   public final void perform() {
      // State 1 is Frame.ICONIFIED, the minimized state.
      this.getHost().getMainWindow().getFrame().setState(1);
   }

   @Override
   public final void customizeItem(JMenuItem item) {
   }

   @Override
   public final void customizeItem(JMenuItem item, int index) {
   }
}
