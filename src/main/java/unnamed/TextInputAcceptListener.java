/*
 * Accept action for the string-input message dialog: copies the text field into the dialog's
 * inputText, where getInputText reads it, then disposes the dialog.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTextField;

final class TextInputAcceptListener implements ActionListener {

    private JTextField field;

    private MessageDialog dialog;

    TextInputAcceptListener(MessageDialog dialog, JTextField field) {
        this.dialog = dialog;
        this.field = field;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        dialog.inputText = field.getText();
        dialog.dispose();
    }
}
