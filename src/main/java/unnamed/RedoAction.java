/*
 * Toolbar button that redoes the last undone command through the document's command executor; the
 * icon comes from a fixed path.
 */
package unnamed;

import java.awt.Graphics2D;

public final class RedoAction extends ToolbarAction {
   protected final String getIconPath() {
      return "toolbars/res20/redo_20";
   }

   protected final void paintIcon(Graphics2D graphics) {
   }

   public final void onAction() {
      this.document.getCommandExecutor().redo();
   }

   protected final String getToolTip() {
      return "Redo";
   }
}
