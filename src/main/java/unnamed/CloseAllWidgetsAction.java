/*
 * Menu command that hides every window the window layouter tracks and leaves each one registered
 * so it can be shown again. It has no icon, shortcut or item customization.
 */
package unnamed;

import java.util.Iterator;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public final class CloseAllWidgetsAction extends MenuAction {
   public CloseAllWidgetsAction(AppLifecycle host) {
      super(host, "Close All Widgets");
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
      // Walks the layouter's collection and casts each entry to AbstractDialog.
      Iterator iterator = this.getHost().getWindowLayouter().getWindows().iterator();

      while(iterator.hasNext()) {
         AbstractDialog widget;
         // Windows that are already hidden are skipped.
         if ((widget = (AbstractDialog)iterator.next()).isVisible()) {
            widget.hideDialog();
         }
      }

   }

   @Override
   public final void customizeItem(JMenuItem item) {
   }

   @Override
   public final void customizeItem(JMenuItem item, int index) {
   }
}
