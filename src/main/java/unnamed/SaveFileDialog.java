package unnamed;

import java.awt.FileDialog;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JFileChooser;

/**
 * Extension of FileDialog that will be used to save files.
 * 
 */
public final class SaveFileDialog extends BaseFileDialog {

    /**
     * Create a new object.
     */
    public SaveFileDialog(AppLifecycle proj) {
        super(proj);
        // Only one file can be chosen.
        super.setMultipleMode(false);
    }

    @Override
    public final boolean isSaveReady() {
        // Only the file name is preset. The directory stays as it was.
        if (fileName != null) {
            super.setFile(fileName);
        }
        return true;
    }

    @Override
    public final boolean performSave(FileSaver writer) {
        // show the dialog and check if user selects Ok
        int option;
        if ((option = showSaveDialog(host.getContext().getFrame())) == JFileChooser.APPROVE_OPTION) {
            // remember this directory
            host.getFileChooserManager().updatePath(getDirectory2());

            // what file we save
            final Path selected = getSelectedPath();
            boolean ok_write = true;
            // if we'd overwrite another file
            if (Files.exists(selected)) {
                // the native dialog is not asked again while the flag is set
                if (!(this instanceof FileDialog) || !Environment.isMac) {
                    ok_write = false;
                    MessageDialog result = new MessageDialog(
                            MessageType.QUESTION_YES_NO,
                            new DialogMessage(
                                    "Already Exists",
                                    selected.getFileName().toString()
                                            + " already exists, would you like to overwrite it?"),
                            host.getContext().getFrame(), null);
                    result.initialize();

                    ok_write = result.getResult() == DialogResult.YES;
                }
            }
            if (!ok_write) {
                // didn't want to overwrite; return the default value
                return  false;
            }
            // Both restriction checks come after the overwrite question and stop the save with
            // false.
            if (!SaveTarget.isFullVersion()) {
                TrialRestrictionDialog r = new TrialRestrictionDialog();
                new MessageDialog(MessageType.WARNING, r,
                        host.getContext().getFrame(), null).initialize();
                return false;
            } else if (LicenseChecker.heliumPresent) {
                StudentRestrictionDialog r = new StudentRestrictionDialog();
                new MessageDialog(MessageType.WARNING, r,
                        host.getContext().getFrame(), null).initialize();
                return false;
            }
            try {
                // No image format is passed, only the path.
                writer.write(null, selected);
            } catch (Exception e) {
                // unhandled exception
                e.printStackTrace();
                return false;
            }
            // Returns true only when the write completed.
            return true;
        }
        return false;
    }
}
