package unnamed;

import java.awt.Graphics2D;

/**
 * Toolbar button labelled "Reverse" whose action calls the document's reverseSelected.
 */
public final class ReverseAction extends ToolbarAction {
   protected final String getIconPath() {
      return "toolbars/res20/reverse_arrow_20";
   }

   protected final void paintIcon(Graphics2D graphics) {
   }

   public final void onAction() {
      this.document.reverseSelected();
   }

   protected final String getToolTip() {
      new ReverseOperation(null);
      return "Reverse";
   }
}
