/*
 * Handles Choose Input for ConvertDialog. Once a file is approved in the primary chooser, it fills
 * in the input path, proposes the same path without its extension as the output, and preselects a
 * matching input format.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.swing.JFileChooser;

final class ChooseInputListener implements ActionListener {

    private ConvertDialog dialog;

    ChooseInputListener(ConvertDialog d) {
        dialog = d;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {

        int option = dialog.owner.getFileChooserManager().getPrimaryChooser().showOpenDialog(dialog.owner.getWindows().getFrame());

        if (option == JFileChooser.APPROVE_OPTION) {
            Path inputFile = dialog.owner.getFileChooserManager().getPrimaryChooser().getSelectedPath();
            if (inputFile != null) {
                String inPath = inputFile.toAbsolutePath().toString();
                String inputFileName = inputFile.getFileName().toString();

                // The secondary chooser and the output field both get the path without its
                // extension; ConvertListener later appends the chosen variant.
                dialog.owner.getFileChooserManager().getSecondaryChooser().setSelectedFile2(Paths.get(FileUtil.stripExtension(inPath)));
                dialog.inputPathField.setText(inPath);

                dialog.outputPathField.setText(FileUtil.stripExtension(inPath));
                String ext = FileUtil.getExtension(inputFileName);
                // Index 0 is the Unknown entry, which stays selected when no format name contains
                // the extension in bold. The match is case-sensitive, and the last matching entry
                // wins.
                int fmtIndex = 0;
                // Select the input format whose name shows the file's extension:
                for (int i = 0; i < dialog.inputFormatBox.getItemCount(); i++) {
                    if (((String) dialog.inputFormatBox.getItemAt(i)).contains("<b>" + ext + "</b>")) {
                        fmtIndex = i;
                    }
                }
                dialog.inputFormatBox.setSelectedIndex(fmtIndex);
            }
        }
    }
}
