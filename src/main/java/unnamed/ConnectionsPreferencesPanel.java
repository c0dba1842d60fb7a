/*
 * Builds the connections preference form from PreferencesPanel's row helpers. It has an
 * update-check checkbox and, only when AccountFlags.enabled, a login box with sync, clear and
 * validate controls. It also has a button that purges third-party credentials. Each control's
 * listener writes to Preferences as soon as it is clicked, which is why saveSettings is empty.
 * loadSettings copies the stored values back into the widgets.
 */
package unnamed;

import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

public final class ConnectionsPreferencesPanel extends PreferencesPanel {


    /* --------------------------------- Variables ---------------------------- */

    private JCheckBox syncCheckBox;
    private JCheckBox updateCheckBox;
    /**
     * These fields are package-visible so that the login listeners can read and clear them. They
     * stay null when accounts are disabled.
     */
    JTextField usernameField;
    JPasswordField passwordField;
    private JButton validateButton;
    private JButton clearButton;

    /* --------------------- Public framework constructors -------------------- */

    public ConnectionsPreferencesPanel(final AppLifecycle app){
        // The order of the add calls is the row order of the form. Each helper moves the shared
        // constraints on to a new row.
        addSection("Connections");
        addLabeledComponent("Automatically Check for Updates when Loading", updateCheckBox = new JCheckBox(""));
        updateCheckBox.addActionListener(new UpdateCheckListener(this));

        if(AccountFlags.enabled){
            // Add login fields and label
            JPanel loginPanel = new JPanel(new GridLayout(3, 2));
            loginPanel.setBorder(new TitledBorder("Login Information"));
            loginPanel.add(new JLabel("Username:"));
            loginPanel.add(usernameField = new JTextField(8));
            loginPanel.add(new JLabel("Password:"));
            loginPanel.add(passwordField = new JPasswordField(8));
            loginPanel.add(clearButton = new JButton("Clear"));
            loginPanel.add(validateButton = new JButton("Validate"));
            validateButton.addActionListener(new ValidateLoginListener(this, app));
            clearButton.addActionListener(new ClearLoginListener(this));
            // The sync checkbox takes the left cell of the row and the whole login box sits to its
            // right.
            addComponentPair(syncCheckBox = new JCheckBox("Sync with Account at Startup"), loginPanel);
            syncCheckBox.addActionListener(new SyncAccountListener(this, loginPanel));
        }
        addSection("Third Party Credentials");
        addNote("To purge all third party credentials (Twitter, LabArchives, etc.) associated with this user account " +
                "for ChemDoodle, press this button. Third party credentials are associated with" +
                " this operating system user account. <strong>DO NOT</strong> store credentials for third party tools unless you are the " +
                "only person to use this account.");
        JButton purge = new JButton("Purge 3rd Party Credentials");
        GridConstraints constraints;
        (constraints = getConstraints().nextRow()).gridwidth = 0;
        add(purge, constraints);
        purge.addActionListener(new PurgeCredentialsListener(this, app));
    }

    /* --------------------------------- Logic -------------------------------- */

    @Override
    public final void loadSettings(){
        // The null check skips the login widgets when the AccountFlags.enabled branch did not
        // build them. The update checkbox is loaded in either case.
        if(usernameField != null){
            usernameField.setText(Preferences.username.value);
            passwordField.setText(Preferences.password.value);
            // The Validate and Clear buttons, like the fields, are enabled only while automatic
            // login is on.
            if(Preferences.automaticLogin.value){
                syncCheckBox.setSelected(true);
                validateButton.setEnabled(true);
                clearButton.setEnabled(true);
            }else{
                syncCheckBox.setSelected(false);
                validateButton.setEnabled(false);
                clearButton.setEnabled(false);
            }
            usernameField.setEnabled(Preferences.automaticLogin.value);
            passwordField.setEnabled(Preferences.automaticLogin.value);
            validateButton.setEnabled(Preferences.automaticLogin.value);
        }
        updateCheckBox.setSelected(Preferences.checkUpdatesDuringSplash.value);
    }
    @Override
    public final void saveSettings(){}

}
