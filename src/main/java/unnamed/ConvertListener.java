/*
 * Performs the conversion when Convert is pressed. A series of checks each shows a warning and
 * returns early; after that, the input is read with the chosen format and written with the output
 * format. The written file is then read back into a fresh document, so the statistics describe
 * what was actually saved, and the result page goes into the dialog's message pane. Display
 * settings are exported before reading and imported again afterwards, and comparing the two
 * exports reports whether a style sheet was applied. A wait cursor is shown on the dialog while
 * the work runs.
 */
package unnamed;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.OutputStreamWriter;
import java.nio.file.AccessDeniedException;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;

import gui.twod.OleDocument;

final class ConvertListener implements ActionListener {

    private ConvertDialog dialog;

    ConvertListener(ConvertDialog d) {
        dialog = d;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {

        // Checks for trial-runs:
        if (!SaveTarget.isFullVersion()) {
            MessageDialog dlg = new MessageDialog(MessageType.WARNING, new TrialRestrictionDialog(), dialog.owner.getWindows().getFrame(), null);
            dlg.initialize();
            return;
        }

        // File paths for input and output:
        Path inPath;
        Path outPath;

        // An input file must be selected:
        if (dialog.inputPathField.getText() == null || dialog.inputPathField.getText().length() == 0) {
            MessageDialog dlg = new MessageDialog(MessageType.WARNING, new InvalidInputDialog("Please select an input file."), dialog.owner.getWindows().getFrame(), null);
            dlg.initialize();
            return;
        }

        // An output file must be selected:
        if (dialog.outputPathField.getText() == null || dialog.outputPathField.getText().length() == 0) {
            MessageDialog dlg = new MessageDialog(MessageType.WARNING, new InvalidInputDialog("Please select an output file."), dialog.owner.getWindows().getFrame(), null);
            dlg.initialize();
            return;
        }

        inPath = Paths.get(dialog.inputPathField.getText());

        // Compares exact strings: the document's file path (kept as its display name) against the
        // absolute form of the input path.
        for (OleDocument document : (ArrayList<OleDocument>) (ArrayList) dialog.owner.getWindows().getDocumentView().getDocuments()) {
            if ((document.getDisplayName() != null) && document.getDisplayName().equals(inPath.toAbsolutePath().toString())) {
                MessageDialog dlg = new MessageDialog(MessageType.WARNING, new InvalidInputDialog("The file you are converting is opened. Please save and close the file first."),
                        dialog.owner.getWindows().getFrame(), null);
                dlg.initialize();
                return;
            }
        }

        // The existence check comes after the open-document test, so a path matching an open
        // document reports as opened even if the file is gone.
        if (!Files.exists(inPath)) {
            MessageDialog dlg = new MessageDialog(MessageType.WARNING, new InvalidInputDialog(inPath.getFileName() + " does not exist. Please reselect the file you want converted."), dialog.owner.getWindows().getFrame(), null);
            dlg.initialize();
            return;
        }

        // Builds the output path from the selected location and extension:
        outPath = Paths.get(FileUtil.withExtension(dialog.outputPathField.getText(), (String) dialog.outputVariantBox.getSelectedItem(), null));
        // Only a NO answer to the overwrite prompt returns, and it does so before the cursor
        // changes; any other result proceeds and replaces the file.
        if (Files.exists(outPath)) {
            MessageDialog dlg = new MessageDialog(MessageType.QUESTION_YES_NO, new DialogMessage("Warning", outPath.getFileName() + " already exists, would you like to overwrite it?"), dialog.owner.getWindows().getFrame(), null);
            dlg.initialize();
            if (dlg.getResult() == DialogResult.NO) {
                return;
            }
        }

        // The frame's cursor is captured, but the wait cursor goes on the dialog. Every exit after
        // this point, including the early format failure and both catch blocks, sets the dialog
        // back to the captured cursor.
        Cursor oldCursor = dialog.owner.getWindows().getFrame().getCursor();
        dialog.setCursor(CursorManager2.waitCursor);

        try {
            StringBuilder sb = new StringBuilder("<h1>Conversion Successful</h1>");

            FileFormat fromFormat = null;
            FileFormat toFormat = null;

            // Determines the input and output formats based on selection:
            // NOTE: Check for "Unknown"
            for (FileFormat format : FileFormat.getAll()) {
                // Format names are compared against the strings selected in the two combo boxes.
                if (format.getInfo().getName().equals(dialog.inputFormatBox.getSelectedItem())) {
                    fromFormat = format;
                }
                if (format.getInfo().getName().equals(dialog.outputFormatBox.getSelectedItem())) {
                    toFormat = format;
                }
                // The loop stops once the output format is found and either the input format is
                // found or Unknown is selected. With Unknown, fromFormat stays null and the check
                // below reports failure.
                if ((fromFormat != null || ((String) dialog.inputFormatBox.getSelectedItem()).contains("Unknown")) && toFormat != null) {
                    break;
                }
            }

            if ((fromFormat == null) || (toFormat == null)) {
                dialog.messagePane.setText(HtmlUtil.toHtmlDocument("<h1>Conversion Failed</h1>Unknown format, please select a format for the input file."));
                dialog.setCursor(oldCursor);
                return;
            }

            sb.append("Converted <i>" + fromFormat + "</i> to <i>" + toFormat + "</i><br><br>");

            // Remember the display settings so they can be restored after reading the files:
            String preferencesXml = SequenceAligner.exportPreferences(Preferences.displaySettings, null, null);
            // Each format creates a new document here, so nothing is shared between the input and
            // output documents.
            Document3 inputDoc = fromFormat.createDocument();

            // Read in input file:
            try (InputSource inputSourcet = new InputSource(inPath)) {
                inputDoc.read(inputSourcet);
            }
            inputDoc.readPage(dialog.owner);

            // Write output file:
            Document3 outputDoc = toFormat.createDocument();

            try (BufferedOutputStream outputFile = new BufferedOutputStream(Files.newOutputStream(outPath))) {
                // Two formats take the raw byte stream for binary output; every other format is
                // written as text through a writer that uses the platform's default charset.
                if (outputDoc instanceof CdxFormat) {
                    ((CdxFormat) outputDoc).writeBinary(outputFile, outPath.getFileName().toString(), inputDoc.getFragments(), inputDoc.getGraphics(), inputDoc.getIdRegistry());
                } else if (outputDoc instanceof MmtfFormat) {
                    ((MmtfFormat) outputDoc).writeBinary(outputFile, outPath.getFileName().toString(), inputDoc.getFragments(), inputDoc.getGraphics(), inputDoc.getIdRegistry());
                } else {
                    try (BufferedWriter os = new BufferedWriter(new OutputStreamWriter(outputFile));) {
                        // The content written comes from the input document: its fragments,
                        // graphics and id registry.
                        outputDoc.write(os, outPath.getFileName().toString(), inputDoc.getFragments(), inputDoc.getGraphics(), inputDoc.getIdRegistry());
                    }
                }
            }

            // Read the written file back for the statistics:
            try (InputSource inputSource = new InputSource(outPath)) {
                // The output is parsed again with the output format, so the counts below reflect
                // what the file holds after the round trip.
                outputDoc.read(inputSource);
            }
            outputDoc.readPage(dialog.owner);

            String newPrefsXml = SequenceAligner.exportPreferences(Preferences.displaySettings, null, null);

            // Output info on converted file:
            sb.append("<h2>Conversion Statistics</h2><ul>");
            sb.append("<li>Atoms: <b>" + outputDoc.getAtoms().size() + "</b></li>");
            sb.append("<li>Bonds: <b>" + outputDoc.getBonds().size() + "</b></li>");
            sb.append("<li>Molecules: <b>" + outputDoc.getFragments().size() + "</b></li>");
            sb.append("<li>Shapes: <b>" + outputDoc.getGraphics().size() + "</b></li>");
            // Annotations shows YES when the re-read id registry is non-empty; Style Sheet shows
            // YES when the settings exported after both reads differ from the earlier snapshot.
            sb.append("<li>Annotations: <b>" + (!outputDoc.getIdRegistry().isEmpty() ? "YES" : "NO") + "</b></li>");
            sb.append("<li>Style Sheet: <b>" + (!newPrefsXml.equals(preferencesXml) ? "YES" : "NO") + "</b></li>");
            sb.append("</ul>");

            sb.append("Location of output file: <font style=\"BACKGROUND-COLOR: #DDDDDD\">" + outPath.toAbsolutePath() + "</font>");

            // Restoring the snapshot and refreshing the app undoes any display settings that the
            // two reads applied.
            SequenceAligner.importPreferences(Preferences.displaySettings, preferencesXml);
            dialog.owner.onUpdate();

            dialog.messagePane.setText(HtmlUtil.toHtmlDocument(sb.toString()));

            ScrollThread thread = new ScrollThread(dialog.messagePane);
            thread.start();

        } catch (FileNotFoundException | NoSuchFileException | AccessDeniedException ex) {
            // Failures to open the input or output file produce only an inline message.
            dialog.messagePane.setText(HtmlUtil.toHtmlDocument("<h1>Conversion Failed</h1>The input or output file could not be opened."));
            ex.printStackTrace();

        } catch (Exception ex) {
            // Any other exception, such as a parse error, also opens an error dialog.
            dialog.messagePane.setText(HtmlUtil.toHtmlDocument("<h1>Conversion Failed</h1>File could not be read. Verify that the file type corresponds to the input file correctly. If this is correct, this file may be malformatted."));
            MessageDialog errorDialog = new MessageDialog(MessageType.ERROR, new ErrorDetails(), dialog.owner.getWindows().getFrame(), null);
            errorDialog.initialize();
            ex.printStackTrace();
        }

        dialog.setCursor(oldCursor);
    }
}
