/*
 * Parent menu holding one SelectionListener toggle for each window the layouter lists when this
 * action is built; windows added later get no entry. Its perform does nothing, because the child
 * entries carry out the commands.
 */
package unnamed;

import java.util.Iterator;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public final class WidgetsMenuAction extends MenuAction {
   public WidgetsMenuAction(AppLifecycle host) {
      super(host, "Widgets");
      Iterator iterator = host.getWindowLayouter().getWindows().iterator();

      while(iterator.hasNext()) {
         AbstractDialog widget;
         this.addChild(new SelectionListener(host, widget = (AbstractDialog)iterator.next()));
      }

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
   }

   @Override
   public final void customizeItem(JMenuItem item) {
   }

   @Override
   public final void customizeItem(JMenuItem item, int index) {
   }
}
