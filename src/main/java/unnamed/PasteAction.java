package unnamed;

import java.awt.Graphics2D;

/**
 * Toolbar button that triggers the edit menu's paste item. Its icon is loaded from the path. Made
 * for the editor window, it runs that window's Edit menu Paste item, so both share one code path.
 */
public final class PasteAction extends ToolbarAction {

   public PasteAction() {
   }

   public PasteAction(EditorApp mediator) {
      super(mediator);
   }

   protected final String getIconPath() {
      return "toolbars/res20/paste_20";
   }

   protected final void paintIcon(Graphics2D graphics) {
   }

   public final void onAction() {
      if (actionMediator != null) {
         actionMediator.getWindows().getMainMenuBar().getEditMenu().getPasteAction().perform();
         return;
      }
      this.document.getUiContext().getEditMenu().getPasteAction().perform();
   }

   protected final String getToolTip() {
      return "Paste";
   }
}
