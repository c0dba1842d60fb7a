package unnamed;

import java.awt.Graphics2D;

/**
 * Toolbar button that opens the query window, which highlights a residue pattern in every
 * sequence of the document.
 */
public final class FindAction extends ToolbarAction {
   protected final String getIconPath() {
      return "toolbars/res20/find_20";
   }

   protected final void paintIcon(Graphics2D graphics) {
   }

   public final void onAction() {
      new HighlightQueryDialog(this.document, null).setVisible(true);
   }

   protected final String getToolTip() {
      return "Find";
   }
}
