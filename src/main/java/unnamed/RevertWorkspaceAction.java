/*
 * Menu command that reloads the main window's preferences by calling load with null. It pairs with
 * SaveWorkspaceAction, which calls save with null on the same preferences.
 */
package unnamed;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public final class RevertWorkspaceAction extends MenuAction {
   public RevertWorkspaceAction(AppLifecycle host) {
      super(host, "Revert Workspace");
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
      this.getHost().getMainWindow().getPreferences().load(null);
   }

   @Override
   public final void customizeItem(JMenuItem item) {
   }

   @Override
   public final void customizeItem(JMenuItem item, int index) {
   }
}
