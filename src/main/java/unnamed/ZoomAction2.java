package unnamed;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public final class ZoomAction2 extends MenuAction {
   public ZoomAction2(AppLifecycle host) {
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
      // Extended state 6 is Frame.MAXIMIZED_BOTH and 0 is NORMAL, so repeated use toggles the
      // frame between maximized and normal size.
      if (this.getHost().getMainWindow().getFrame().getExtendedState() != 6) {
         this.getHost().getMainWindow().getFrame().setExtendedState(6);
      } else {
         this.getHost().getMainWindow().getFrame().setExtendedState(0);
      }
   }

   @Override
   public final void customizeItem(JMenuItem item) {
   }

   @Override
   public final void customizeItem(JMenuItem item, int index) {
   }
}
