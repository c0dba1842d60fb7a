/*
 * Menu command that writes the main window's current preferences by calling save with null.
 * RevertWorkspaceAction reads them back with load(null), and DefaultWorkspaceAction resets them.
 */
package unnamed;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public final class SaveWorkspaceAction extends MenuAction {
   public SaveWorkspaceAction(AppLifecycle host) {
      super(host, "Save Workspace");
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
      this.getHost().getMainWindow().getPreferences().save(null);
   }

   @Override
   public final void customizeItem(JMenuItem item) {
   }

   @Override
   public final void customizeItem(JMenuItem item, int index) {
   }
}
