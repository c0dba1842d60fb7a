package unnamed;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.swing.JFileChooser;

/**
 * Extension of JFileChooser that will be used to save files.
 * 
 */
public final class SaveFileChooser extends BaseFileChooser {

    /**
     * Create a new object.
     */
    public SaveFileChooser(AppLifecycle proj) {
        super(proj);
    }

    @Override
    public final boolean isSaveReady() {
        if (fileName != null) {
            // A preset name is applied just before showing. The method is always ready.
            super.setSelectedFile2(Paths.get(fileName));
        }
        return true;
    }

    @Override
    public final boolean performSave(FileSaver writer) {
        // show the dialog and check if user selects Ok
        int option;
        // Cancel or close returns false without touching any state.
        if ((option = showSaveDialog(host.getContext().getFrame())) == JFileChooser.APPROVE_OPTION) {
            // remember this directory
            host.getFileChooserManager().updatePath(getDirectory2());
            // what file we save
            final Path selected = getSelectedPath();
            boolean ok_write = true;
            // if we'd overwrite another file
            if (Files.exists(selected)) {
                // The default is no write until the user answers YES.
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
            if (!ok_write) {
                // didn't want to overwrite; return the default value
                return  false;
            }

            // Both restriction checks come after the overwrite question, and both return false
            // without writing.
            if (!SaveTarget.isFullVersion()) {
                TrialRestrictionDialog r = new TrialRestrictionDialog();
                new MessageDialog( MessageType.WARNING, r,
                        host.getContext().getFrame(), null).initialize();
                return false;
            } else if (LicenseChecker.heliumPresent) {
                StudentRestrictionDialog r = new StudentRestrictionDialog();
                new MessageDialog(
                        MessageType.WARNING, r,
                        host.getContext().getFrame(), null).initialize();
                return false;
            }
            // write the selected file                  
            try {
                // No image format is passed. The writer gets only the path.
                writer.write(null, selected);
            } catch (Exception e) {
                // A failed write is printed, and false is returned, so the caller does not treat
                // the save as done.
                e.printStackTrace();
                return false;
            }
            return true;
        }
        return false;

    }
}
