/*
 * Runs when a comment number is picked. It stores the editor's text into the comment at the
 * previous 1-based index, then loads the newly chosen comment into the editor. It does nothing
 * while the shared flag is false.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JTextArea;

final class CommentSelectionListener implements ActionListener {

    private BooleanSetting state;
    private IntegerSetting indexHolder;
    private ChemDocument annotation;
    private JTextArea commentArea;
    private JComboBox commentNumberBox;
    private AnnotationsDialog dialog;

    CommentSelectionListener(AnnotationsDialog d, BooleanSetting s, IntegerSetting i, ChemDocument a, JTextArea ca, JComboBox cb) {
        dialog = d;
        state = s;
        indexHolder = i;
        annotation = a;
        commentArea = ca;
        commentNumberBox = cb;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {

        if (state.value) {
            // Save the textArea text to the comment:
            if (indexHolder.value > annotation.getUndoManager().getComments().size()) {
                annotation.getUndoManager().getComments().add(new StringSetting("", "", true, ""));
            }
            ((StringSetting) annotation.getUndoManager().getComments().get(indexHolder.value - 1)).value = commentArea.getText();
            // Switch to the selected comment
            indexHolder.value = (Integer) commentNumberBox.getSelectedItem();
            commentNumberBox.setSelectedItem(indexHolder.value);
            // Set editor to the text stored in the comment:
            commentArea.setText(((StringSetting) annotation.getUndoManager().getComments().get(indexHolder.value - 1)).value);
        }
    }
}
