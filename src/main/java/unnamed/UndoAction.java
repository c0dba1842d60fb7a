/*
 * Toolbar button that undoes the last command through the document's command executor; the icon
 * comes from a fixed path.
 */
package unnamed;

import java.awt.Graphics2D;

public final class UndoAction extends ToolbarAction {
   protected final String getIconPath() {
      return "toolbars/res20/undo_20";
   }

   protected final void paintIcon(Graphics2D graphics) {
   }

   public final void onAction() {
      this.document.getCommandExecutor().undo();
   }

   protected final String getToolTip() {
      return "Undo";
   }
}
