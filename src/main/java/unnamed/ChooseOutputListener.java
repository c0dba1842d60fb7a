/*
 * Lets the user pick an output location through the secondary chooser's save dialog and copies its
 * absolute path into the output field; a cancel or a null selection leaves the field unchanged.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.nio.file.Path;

import javax.swing.JFileChooser;

final class ChooseOutputListener implements ActionListener {

    private ConvertDialog dialog;

    ChooseOutputListener(ConvertDialog d) {
        dialog = d;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        int option = dialog.owner.getFileChooserManager().getSecondaryChooser().showSaveDialog(dialog.owner.getWindows().getFrame());
        if (option == JFileChooser.APPROVE_OPTION) {
            Path outputFile = dialog.owner.getFileChooserManager().getSecondaryChooser().getSelectedPath();
            if (outputFile != null) {
                String outPath = outputFile.toAbsolutePath().toString();
                // The extension is appended later, from the variant box.
                dialog.outputPathField.setText(outPath);
            }
        }
    }
}
