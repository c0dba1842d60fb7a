/*
 * Toolbar button with a double-arrow icon loaded from a fixed path and no custom painting; it acts
 * on whatever the document currently has selected.
 */
package unnamed;

import java.awt.Graphics2D;

/**
 * Toolbar button labelled reverse-complement whose action calls the document's invertSelected.
 */
public final class ReverseComplementAction extends ToolbarAction {
   protected final String getIconPath() {
      return "toolbars/res20/double_reverse_arrow_20";
   }

   protected final void paintIcon(Graphics2D graphics) {
   }

   public final void onAction() {
      this.document.invertSelected();
   }

   protected final String getToolTip() {
      new ReverseComplementOperation(null);
      return "Reverse-Complement (Nucleic Acid)";
   }
}
