/*
 * Menu command that asks a yes/no question and, on yes, saves the current settings as the default
 * settings through a new PreferenceManager, calling save(true).
 */
package unnamed;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public final class RememberStyleSheetAction extends MenuAction {
   public RememberStyleSheetAction(AppLifecycle host) {
      super(host, "Remember Style Sheet...");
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
      MessageDialog dialog;
      (dialog = new MessageDialog(MessageType.QUESTION_YES_NO, new DialogMessage("Remember Style Sheet", "Would you like the current style sheet to be the default settings?"), this.getHost().getMainWindow().getFrame(), null)).initialize();
      // The answer is read only after initialize has shown the dialog; any result other than YES
      // saves nothing.
      if (dialog.getResult() == DialogResult.YES) {
         (new PreferenceManager(this.getHost())).save(true);
      }

   }

   @Override
   public final void customizeItem(JMenuItem item) {
   }

   @Override
   public final void customizeItem(JMenuItem item, int index) {
   }
}
