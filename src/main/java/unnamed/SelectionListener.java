/*
 * Menu entry that toggles one tool window; the window's title is its label, and the constructor
 * registers this entry with the window. Showing the window marks the document's edit state dirty,
 * then restacks the windows and reports the layout finished, in that order. Hiding does none of
 * these.
 */
package unnamed;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public final class SelectionListener extends MenuAction {
   private final AbstractDialog widget;

   public SelectionListener(AppLifecycle host, AbstractDialog widget) {
      super(host, widget.getTitle(), true);
      this.widget = widget;
      widget.setSelectionListener(this);
   }

   @Override
   public final String getIconName() {
      return null;
   }

   @Override
   public final KeyStroke getDefaultKeyStroke() {
      return null;
   }

   @Override
   public final void perform() {
      if (this.widget.isShowing()) {
         this.widget.hideDialog();
      } else {
         this.widget.showDialog();
         // When mainWindow is null, the edit state is not touched and only the restacking follows.
         if (this.mainWindow != null) {
            EditState editState = this.mainWindow.getDocument().getEditState();
            editState.dirty = true;
         }

         this.getHost().getWindowLayouter().stackWindows();
         this.getHost().getWindowLayouter().onLayoutFinished();
      }

   }

   @Override
   public final void customizeItem(JMenuItem item) {
   }

   @Override
   public final void customizeItem(JMenuItem item, int index) {
   }
}
