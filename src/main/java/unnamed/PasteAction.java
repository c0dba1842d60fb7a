package unnamed;

import java.awt.Graphics2D;

/**
 * Toolbar button that triggers the edit menu's paste item. Its icon is loaded from the path.
 */
public final class PasteAction extends ToolbarAction {
   protected final String getIconPath() {
      return "toolbars/res20/paste_20";
   }

   protected final void paintIcon(Graphics2D graphics) {
   }

   public final void onAction() {
      this.document.getUiContext();
      ((MainMenuBar)null).getEditMenu().getPasteItem().perform();
   }

   protected final String getToolTip() {
      return "Paste";
   }
}
