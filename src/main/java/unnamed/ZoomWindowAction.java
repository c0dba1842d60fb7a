/*
 * A menu item named Zoom, with no icon and no key stroke, that maximizes the main frame or puts it
 * back to normal size.
 */
package unnamed;

import java.awt.Frame;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public final class ZoomWindowAction extends MenuAction {
   public ZoomWindowAction(AppLifecycle host) {
      super(host, "Zoom");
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
      // Repeated use toggles the frame between maximized and normal size.
      if (this.getHost().getMainWindow().getFrame().getExtendedState() != Frame.MAXIMIZED_BOTH) {
         // Any state other than fully maximized, including a frame maximized in one direction
         // only, goes to MAXIMIZED_BOTH.
         this.getHost().getMainWindow().getFrame().setExtendedState(Frame.MAXIMIZED_BOTH);
      } else {
         this.getHost().getMainWindow().getFrame().setExtendedState(Frame.NORMAL);
      }
   }

   /**
    * Both item hooks leave the menu item unchanged.
    */
   @Override
   public final void customizeItem(JMenuItem item) {
   }

   @Override
   public final void customizeItem(JMenuItem item, int index) {
   }
}
