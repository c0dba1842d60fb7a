/*
 * Toolbar button that asks the document to show its sequence details for editing; the icon is
 * loaded from a fixed path.
 */
package unnamed;

import java.awt.Graphics2D;

public final class EditSequenceAction extends ToolbarAction {
   protected final String getIconPath() {
      return "toolbars/res20/data_20";
   }

   protected final void paintIcon(Graphics2D graphics) {
   }

   public final void onAction() {
      this.document.showSequenceDetails();
   }

   protected final String getToolTip() {
      return "Edit Sequence Information";
   }
}
