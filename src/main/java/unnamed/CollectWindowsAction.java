/*
 * Menu command that gathers the tool windows: it raises the main frame and then has the window
 * layouter stack its windows.
 */
package unnamed;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public final class CollectWindowsAction extends MenuAction {
   public CollectWindowsAction(AppLifecycle host) {
      super(host, "Collect Windows");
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
      // The frame is raised before stacking, so the stack is built with the main frame already in
      // front.
      this.getHost().getWindowManager().getFrame().toFront();
      this.getHost().getWindowLayouter().stackWindows();
   }

   @Override
   public final void customizeItem(JMenuItem item) {
   }

   @Override
   public final void customizeItem(JMenuItem item, int index) {
   }
}
