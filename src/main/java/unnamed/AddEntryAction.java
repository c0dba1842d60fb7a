/*
 * Handles the add button of the annotations dialog. It writes the text area into the comment slot
 * picked by the 1-based index, then offers a fresh blank slot by adding the next number to the
 * combo box, selecting it and clearing the text.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTextArea;

final class AddEntryAction implements ActionListener {
  // parent
  private AnnotationsDialog dialog;

  // constructor components
  private JButton addButton;
  private IntegerSetting index;
  private ChemDocument model;
  private JTextArea textArea;
  private BooleanSetting guard;
  private JComboBox comboBox;

  AddEntryAction(AnnotationsDialog dialog, JButton addButton,
      IntegerSetting index, ChemDocument model, JTextArea textArea, BooleanSetting guard, JComboBox comboBox) {
    this.dialog = dialog;
    this.addButton = addButton;
    this.index = index;
    this.model = model;
    this.textArea = textArea;
    this.guard = guard;
    this.comboBox = comboBox;
  }

  @Override
  public final void actionPerformed(ActionEvent e) {
    addButton.setEnabled(true);
    // The index is 1-based, so a value past the list size means the slot does not exist yet. A
    // blank StringSetting is appended first so that get(index - 1) finds it; with 3 comments and
    // index 4, a fourth is created and then filled.
    if (index.value > model.getUndoManager().getComments().size())
      model.getUndoManager().getComments().add(new StringSetting("", "", false, ""));
    ((StringSetting) model.getUndoManager().getComments().get(index.value - 1)).value = textArea.getText();

    // The new option is one past the list size: after filling entry 4 of 4 it is 5. The guard is
    // held false while the combo box is changed and set back to true afterwards.
    final Integer max = model.getUndoManager().getComments().size() + 1;
    guard.value = false;
    comboBox.addItem(max);
    comboBox.setSelectedItem(max);
    guard.value = true;

    // The text is cleared and the index moves to the selected new number, so the next add fills
    // the blank slot.
    textArea.setText(null);
    index.value = (Integer) comboBox.getSelectedItem();
  }
}
