/*
 * Handles the revert button of the annotations dialog. It restores the comment list captured at
 * construction and closes the dialog.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

final class RevertEntriesAction implements ActionListener {
  // parent
  private AnnotationsDialog dialog;

  // constructor components
  private ChemDocument model;
  private ArrayList savedEntries;

  RevertEntriesAction(AnnotationsDialog dialog, ChemDocument model, ArrayList savedEntries) {
    this.dialog = dialog;
    this.model = model;
    this.savedEntries = savedEntries;
  }

  public final void actionPerformed(ActionEvent e) {
    // The list is cleared before the saved entries are added, so it ends holding exactly those
    // entries with nothing left from the edits.
    model.getUndoManager().getComments().clear();
    model.getUndoManager().getComments().addAll(savedEntries);
    dialog.dispose();
  }
}
