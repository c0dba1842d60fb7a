/*
 * Menu action that opens the file-association dialog only when the host's settings report admin
 * rights, and shows a warning dialog otherwise. Any Exception thrown by the association dialog is
 * caught and printed, so it does not reach the menu's event handling.
 */
package unnamed;

import java.io.IOException;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public final class RegisterFiletypesAction extends MenuAction {

    public RegisterFiletypesAction(final AppLifecycle mainWindow) {
        super(mainWindow, "Register Filetype Associations");
    }

    @Override
    public final void perform() {
        if (getHost().getSettings().hasAdminRights()) {
            try {
                FileAssociations.showAssociationDialog(getHost().getContext().getFrame());
            } catch (final Exception e) {
                e.printStackTrace();
            }
        } else {
            // Without admin rights the association dialog is never opened; the user sees only this
            // warning, owned by the host frame.
            final MessageDialog md = new MessageDialog(MessageType.WARNING, new AdminRightsError(
                    "You do not have the permissions to modify the Windows registry."), getHost().getContext().getFrame(), null);
            md.initialize();
        }
    }

    @Override
    public final void customizeItem(final JMenuItem first) {
    }

    @Override
    public final void customizeItem(final JMenuItem item, final int index) {
    }

    @Override
    public final String getIconName() {
        return null;
    }

    @Override
    public final KeyStroke getDefaultKeyStroke() {
        return null;
    }
}
