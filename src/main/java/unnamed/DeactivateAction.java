/*
 * Menu action that asks the user to confirm deactivation and, on yes, starts a DeactivateRequest.
 * Before sending anything, it compares the constants file's last-modified time in milliseconds
 * with the string LicenseChecker.modifiedTime. If the file is missing or the two values differ, it
 * returns without any message.
 */
package unnamed;

import java.io.IOException;
import java.nio.file.Files;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public final class DeactivateAction extends MenuAction {

    public DeactivateAction(final AppLifecycle mainWindow) {
        super(mainWindow, "Deactivate " + ProgramInfo.current.getProductName());
    }

    @Override
    public final void perform() {
        final MessageDialog dialog = new MessageDialog(
                MessageType.QUESTION_YES_NO,
                new DialogMessage("Deactivate " + ProgramInfo.current.getProductName(), ProgramInfo.current
                        .getProductName()
                        + " will be deactivated on this computer and your activation code can be used again to activate "
                        + ProgramInfo.current.getProductName() + " on another computer. Continue?"),
                getHost().getContext().getFrame(), null);
        dialog.initialize();
        if (dialog.getResult() == DialogResult.YES) {
            // The value stays at -1 when the timestamp cannot be read, because the IOException is
            // swallowed.
            long time = -1;
            try {
                time = Files.getLastModifiedTime(AppPaths.constantsFile).toMillis();
            } catch (final IOException e) {
            }
            // The comparison is textual. For a file last modified at 123456 ms, modifiedTime must
            // be exactly the string "123456"; any other text, including padding, ends the action
            // here.
            if (!Files.exists(AppPaths.constantsFile) || !Long.toString(time).equals(LicenseChecker.modifiedTime)) {
                return;
            }
            new DeactivateRequest(getHost()).execute();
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
