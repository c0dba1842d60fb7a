/*
 * Menu command that calls reset on the main window's stored preferences, without confirmation,
 * icon or shortcut. RevertWorkspaceAction reloads these preferences and SaveWorkspaceAction writes
 * them.
 */
package unnamed;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public final class DefaultWorkspaceAction extends MenuAction {
   public DefaultWorkspaceAction(AppLifecycle host) {
      super(host, "Default Workspace");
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
      this.getHost().getMainWindow().getPreferences().reset();
   }

   @Override
   public final void customizeItem(JMenuItem item) {
   }

   @Override
   public final void customizeItem(JMenuItem item, int index) {
   }
}
