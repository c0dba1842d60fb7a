/*
 * Handles the remove button of the annotations dialog. It deletes the selected comment, shrinks
 * the combo box by one item, and shows the first comment with the index reset to 1.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTextArea;

final class RemoveEntryAction implements ActionListener {
  // parent
  private AnnotationsDialog dialog;

  // constructor components
  private ChemDocument model;
  private JComboBox entryBox;
  private BooleanSetting guard;
  private IntegerSetting index;
  private JTextArea textArea;
  private JButton removeButton;


  RemoveEntryAction(AnnotationsDialog dialog, ChemDocument model,
      JComboBox entryBox, BooleanSetting guard, IntegerSetting index, 
      JTextArea textArea, JButton removeButton) {
    this.dialog = dialog;
    this.model = model;
    this.entryBox = entryBox;
    this.guard = guard;
    this.index = index;
    this.textArea = textArea;
    this.removeButton = removeButton;
  }

  public final void actionPerformed(ActionEvent e) {
    // The combo box's zero-based selected index is used as the list position, so item 1 maps to
    // entry 0.
    model.getUndoManager().getComments().remove(entryBox.getSelectedIndex());
    guard.value = false;
    // Both combo changes happen while the guard is false. The removed item sits at the new list
    // size: after deleting one of 3 comments, item 2 goes.
    entryBox.setSelectedIndex(0);
    entryBox.removeItemAt(model.getUndoManager().getComments().size());
    index.value = 1;
    guard.value = true;
    // get(0) needs at least one comment left; disabling the button at size 1 below keeps a removal
    // from emptying the list.
    textArea.setText(((StringSetting) model.getUndoManager().getComments().get(0)).value);

    if (model.getUndoManager().getComments().size() == 1)
      removeButton.setEnabled(false);
  }
}
