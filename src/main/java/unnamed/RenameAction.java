package unnamed;

import java.awt.Graphics2D;

/**
 * Toolbar button that opens the selected sequence's details, where its name is edited.
 */
public final class RenameAction extends ToolbarAction {
   protected final String getIconPath() {
      return "toolbars/res20/rename_20";
   }

   protected final void paintIcon(Graphics2D graphics) {
   }

   public final void onAction() {
      this.document.showSequenceDetails();
   }

   protected final String getToolTip() {
      return "Rename Sequence";
   }
}
