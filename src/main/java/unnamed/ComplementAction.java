/*
 * Toolbar button that asks the document to complement the selected sequences; its icon is loaded
 * from a fixed path rather than painted in code.
 */
package unnamed;

import java.awt.Graphics2D;

public final class ComplementAction extends ToolbarAction {
   protected final String getIconPath() {
      return "toolbars/res20/crossed_arrows_20";
   }

   protected final void paintIcon(Graphics2D graphics) {
   }

   public final void onAction() {
      this.document.complementSelected();
   }

   protected final String getToolTip() {
      new ComplementOperation(null);
      return "Complement (Nucleic Acid)";
   }
}
