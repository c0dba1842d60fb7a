/*
 * Handles the save button of the annotations dialog. It stores the current comment text, copies
 * each form field into the matching document property, marks the document unsaved and closes the
 * dialog.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JTextArea;
import javax.swing.JTextField;

final class SaveEntryAction implements ActionListener {
  // parent
  private AnnotationsDialog dialog;

  // constructor components
  private IntegerSetting index;
  private ChemDocument model;
  private JTextArea noteArea;
  private JTextField titleField, subtitleField;
  private JTextArea descriptionArea, remarksArea;
  private JComboBox typeBox;
  private JTextField codeField;
  private JTextArea commentArea;

  SaveEntryAction(AnnotationsDialog dialog, IntegerSetting index, ChemDocument model,
      JTextArea noteArea, JTextField titleField, JTextField subtitleField, JTextArea descriptionArea,
      JTextArea remarksArea, JComboBox typeBox, JTextField codeField, JTextArea commentArea) {
    this.dialog = dialog;
    this.index = index;
    this.model = model;
    this.noteArea = noteArea;
    this.titleField = titleField;
    this.subtitleField = subtitleField;
    this.descriptionArea = descriptionArea;
    this.remarksArea = remarksArea;
    this.typeBox = typeBox;
    this.codeField = codeField;
    this.commentArea = commentArea;
  }

  public final void actionPerformed(ActionEvent e) {
    // Same 1-based slot rule as AddEntryAction: a blank entry is appended when the index is one
    // past the list, so the last typed note is kept.
    if (index.value > model.getUndoManager().getComments().size())
      model.getUndoManager().getComments().add(new StringSetting("", "", false, ""));
    ((StringSetting) model.getUndoManager().getComments().get(index.value - 1)).value = noteArea.getText();

    // Each empty text field is stored as null rather than as an empty string. The subtitle field
    // feeds the author, and the remarks area feeds the keywords.
    model.getUndoManager().setTitle(titleField.getText().length() > 0
        ? titleField.getText()
            : null);
    model.getUndoManager().setAuthor(subtitleField.getText().length() > 0 
        ? subtitleField.getText() 
            : null);
    model.getUndoManager().setDescription(descriptionArea.getText().length() > 0 
        ? descriptionArea.getText() 
            : null);
    model.getUndoManager().setKeywords(remarksArea.getText().length() > 0 
        ? remarksArea.getText() 
            : null);
    // The combo selection is stored as is, with no empty check.
    model.getUndoManager().setCopyrightStatus((String) typeBox.getSelectedItem());
    model.getUndoManager().setCopyrightUrl(codeField.getText().length() > 0 
        ? codeField.getText() 
            : null);
    model.getUndoManager().setCopyrightNotice(commentArea.getText().length() > 0 
        ? commentArea.getText() 
            : null);
    // Clearing the saved flag makes the document count as changed, since the annotations differ
    // from what was written before.
    model.setSaved(false);
    dialog.dispose();
  }
}
