/*
 * Toolbar button labelled "Remove Sequence" whose action runs the document's
 * performFirstOperation; the icon is loaded from a fixed path.
 */
package unnamed;

import java.awt.Graphics2D;

public final class RemoveSequenceAction extends ToolbarAction {
   protected final String getIconPath() {
      return "toolbars/res20/remove_sequence_20";
   }

   protected final void paintIcon(Graphics2D graphics) {
   }

   public final void onAction() {
      this.document.performFirstOperation();
   }

   protected final String getToolTip() {
      return "Remove Sequence";
   }
}
