/*
 * Toolbar button that asks the enclosing scrollers to bring the selected sequence view fully into
 * sight; with no view selected it does nothing.
 */
package unnamed;

import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * Toolbar button that scrolls the selected sequence into view.
 */
public final class ScrollAction extends ToolbarAction {
   protected final String getIconPath() {
      return "toolbars/res20/scroll_20";
   }

   protected final void paintIcon(Graphics2D graphics) {
   }

   public final void onAction() {
      final SequenceBlockPanel view = this.document.getUiContext().getSelectedView();
      if (view != null) {
         // The rectangle starts at 0,0 in the view's own coordinates and covers its whole size.
         view.scrollRectToVisible(new Rectangle(view.getSize()));
      }
   }

   protected final String getToolTip() {
      return "Scroll to Selected Sequence";
   }
}
