/*
 * Handles the sign-in button: takes the base URL from the custom URL field, requests the user
 * access info with the login and password, and takes the text of the first id element of the XML
 * reply as the user id. On success it sets the static userId that the upload listener checks for,
 * optionally saves it with the base, and closes the dialog; on any failure it warns and leaves the
 * dialog open.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.NodeList;

/**
 * Authenticate in the LabArchives sign-in dialog: asks the chosen server for the user's id, keeps
 * it (and stores it with the base URL when Remember me is checked) and closes the dialog.
 */
final class AuthenticateListener implements ActionListener {
    private final LabArchivesUploader owner;
    private final JTextField loginField;
    private final JPasswordField passwordField;
    private final JComboBox urlBox;
    private final JTextField customUrlField;
    private final JCheckBox rememberBox;
    private final JDialog dialog;

    AuthenticateListener(LabArchivesUploader owner, JTextField loginField, JPasswordField passwordField, JComboBox urlBox,
            JTextField customUrlField, JCheckBox rememberBox, JDialog dialog) {
        this.owner = owner;
        this.loginField = loginField;
        this.passwordField = passwordField;
        this.urlBox = urlBox;
        this.customUrlField = customUrlField;
        this.rememberBox = rememberBox;
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        String base = customUrlField.getText().trim();
        // A trailing slash is added only when none is there, so "host/path" becomes "host/path/";
        // a value already ending in "/" is left as it is.
        if (!base.endsWith("/")) {
            base += "/";
        }
        // The base is stored before the request URL is built, and it stays stored even when
        // sign-in fails.
        LabArchivesUploader.baseUrl = base;
        HashMap params = new HashMap();
        params.put("login_or_email", loginField.getText());
        params.put("password", new String(passwordField.getPassword()));
        String id = null;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(owner.buildUrl("api/users/user_access_info", params)).openConnection();
            // Any status other than 200, and any read or parse error below, leaves id null.
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                try (InputStream in = connection.getInputStream()) {
                    NodeList ids = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getElementsByTagName("id");
                    if (ids.getLength() > 0) {
                        id = ids.item(0).getTextContent().trim();
                    }
                }
            }
        } catch (IOException | javax.xml.parsers.ParserConfigurationException | org.xml.sax.SAXException ex) {
            ex.printStackTrace();
        }
        // An id that is present but blank is refused the same way as none.
        if (id == null || id.isEmpty()) {
            new MessageDialog(MessageType.WARNING, new DialogMessage("LabArchives Authentication",
                    "LabArchives did not accept this login or email and password at " + base + "."), dialog, null).initialize();
            return;
        }
        LabArchivesUploader.userId = id;
        if (rememberBox.isSelected()) {
            // Saved only when Remember me is checked; otherwise the id lasts only in the static
            // field.
            SettingsStore.firstSetting.value = id;
            SettingsStore.fourthSetting.value = base;
            SettingsStore.saveSettings();
        }
        dialog.dispose();
    }
}
