/*
 * Adapts a BioTupleWriter to the SequenceFormat contract. parse and write pass straight through to
 * the delegate. applyTo reads a TreeSnapshot from the delegate's id registry and copies its
 * values, selected sequences and branches into the controller's model, showing a wait cursor while
 * it does so.
 */
package unnamed;

import java.awt.Cursor;
import java.io.BufferedWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Format that hands parsing and writing to a BioTupleWriter
 * and restores the stored view state into a controller.
 */
public final class DelegatingFormat extends SequenceFormat {

  private final BioTupleWriter delegate = new BioTupleWriter();

  @Override
  public final void parse(InputSource source) throws IOException, FormatException {
    // Clears the items of any earlier parse, so the delegate's normalized results replace them
    // rather than being appended.
    reset();
    delegate.read(source);
    items.addAll(delegate.normalize());
  }

  @Override
  public final void write(BufferedWriter buffer, String prefix, ArrayList items, DocumentProperties properties) throws IOException, FormatException {
    // A single null argument is rejected before reset runs, so a failed call leaves the current
    // items in place.
    if (buffer == null || prefix == null || items == null || properties == null) {
      throw new FormatException(buffer, prefix, items, properties);
    }
    reset();
    delegate.writeSequences(buffer, prefix, items, properties);
  }

  @Override
  public final void applyTo(MainController controller) {
    try {
      Cursor previous = controller.getUiContext().getFrame().getCursor();
      controller.getUiContext().getFrame().setCursor(CursorManager.WAIT_CURSOR);
      // A user-data object that is not a TreeSnapshot throws ClassCastException, which the empty
      // catch below absorbs, so the steps after it are skipped.
      TreeSnapshot snapshot = (TreeSnapshot) delegate.getIdRegistry().getUserData();
      controller.getModel().setScrollX(snapshot.getRowCount());
      controller.getModel().setZoomLevel(snapshot.getColumnCount());
      controller.getModel().setScrollY(snapshot.getOffset());
      controller.getModel().setOrigin(snapshot.getOrigin());
      controller.getModel().setSequenceType(snapshot.getKind());
      controller.getModel().setAlignmentName(snapshot.getName());
      // Ids arrive as one comma-separated string and are applied only when the split gives two or
      // more. For example, "4,9" selects the sequences whose uid is 4 and 9, and each one gains a
      // combo box.
      List<String> list = Arrays.asList(snapshot.getNodeIds().split(","));
      if (list.size() > 1) {
        for (String string : list) {
          for (Sequence sequence : (ArrayList<Sequence>) controller.getModel().getSequences()) {
            if (sequence.getUid() == Integer.valueOf(string)) {
              controller.getModel().getSelectedSequences().add(sequence);
              controller.getModel().getComboBoxes().add(new SequenceComboBox(controller, controller.getModel().getSequences(), sequence.getUid()));
              // Stops at the first matching uid, then moves on to the next id.
              break;
            }
          }
        }
      }
      List<String> children = Arrays.asList(snapshot.getChildIds().split(","));
      if (children.size() > 1) {
        for (String string2 : children) {
          controller.getModel().getBranches().add(Branch.parse(string2));
        }
      }
      controller.refresh();
      controller.getUiContext().getFrame().setCursor(previous);
    } catch (ClassCastException ex) {
    }
  }
}
