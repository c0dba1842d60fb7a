/*
 * Handles the post button of an upload dialog: checks the filename, makes sure a user id exists by
 * opening the sign-in dialog if needed, then sends one POST whose body is the archive written by
 * the owner, and reports the HTTP result. The dialog closes only on HTTP 200, so a failed post can
 * be retried with the same inputs.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

import javax.swing.JDialog;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Post in the LabArchives entry dialog: signs in first when no user id is known, then uploads the
 * entry archive (document, preview image, caption and keywords) as an attachment.
 */
final class AttachmentPostListener implements ActionListener {
    private final LabArchivesUploader owner;
    private final JTextField filenameField;
    private final JTextField captionField;
    private final BufferedImage image;
    private final JTextArea keywordsArea;
    private final JDialog dialog;

    AttachmentPostListener(LabArchivesUploader owner, JTextField filenameField, JTextField captionField, BufferedImage image,
            JTextArea keywordsArea, JDialog dialog) {
        this.owner = owner;
        this.filenameField = filenameField;
        this.captionField = captionField;
        this.image = image;
        this.keywordsArea = keywordsArea;
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        String filename = filenameField.getText().trim();
        if (filename.isEmpty()) {
            new MessageDialog(MessageType.WARNING, new DialogMessage("Empty Field", "Please enter a filename."), dialog, null).initialize();
            return;
        }
        // userId is static and is set by the sign-in listener; it is checked again after
        // showAuthDialog returns, and if it is still null the post is dropped without a message.
        if (LabArchivesUploader.userId == null) {
            owner.showAuthDialog();
            if (LabArchivesUploader.userId == null) {
                return;
            }
        }
        HashMap params = new HashMap();
        // The server is given the name with ".zip" appended, so "run1" is sent as "run1.zip".
        params.put("filename", filename + ".zip");
        String keywords = keywordsArea.getText().trim();
        int status;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(owner.buildUrl("api/entries/add_attachment", params)).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/octet-stream");
            // The stream is closed before getResponseCode, so the request body is complete when
            // the response is read.
            try (BufferedOutputStream out = new BufferedOutputStream(connection.getOutputStream())) {
                owner.writeArchive(out, filename, captionField.getText(), image, keywords.isEmpty() ? null : keywords);
            }
            status = connection.getResponseCode();
        } catch (IOException ex) {
            ex.printStackTrace();
            // -1 marks a failure with no HTTP status, so the error message then names no code.
            status = -1;
        }
        if (status == HttpURLConnection.HTTP_OK) {
            dialog.dispose();
            new MessageDialog(MessageType.CONFIRM, new DialogMessage("LabArchives Entry", filename + " was posted to LabArchives."), null, null).initialize();
        } else {
            new MessageDialog(MessageType.ERROR, new DialogMessage("LabArchives Entry", "The entry could not be posted to LabArchives"
                    + (status > 0 ? " (HTTP " + status + ")." : "."), null), dialog, null).initialize();
        }
    }
}
