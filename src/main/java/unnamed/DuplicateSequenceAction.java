/*
 * Inserts a duplicate of the selected view's sequence right after the original, applies that
 * insertion, hands it to the command executor and refreshes the document.
 */
package unnamed;

import java.awt.Graphics2D;
import java.util.ArrayList;

/**
 * Toolbar button that inserts a copy of the selected sequence right after it, as one undoable
 * insertion.
 */
public final class DuplicateSequenceAction extends ToolbarAction {
   protected final String getIconPath() {
      return "toolbars/res20/duplicate_20";
   }

   protected final void paintIcon(Graphics2D graphics) {
   }

   public final void onAction() {
      final SequenceBlockPanel view = this.document.getUiContext().getSelectedView();
      // With no selected view nothing happens.
      if (view != null) {
         final ArrayList copies = new ArrayList();
         copies.add(view.getSequence().duplicate());
         // The index is the original's position plus one; e.g. at 2 the copy lands at 3, and an
         // absent sequence (indexOf -1) puts it first.
         final InsertSequencesAction insert = new InsertSequencesAction(this.document, copies,
               this.document.getModel().getSequences().indexOf(view.getSequence()) + 1);
         insert.apply();
         this.document.getCommandExecutor().execute(insert, true);
         this.document.refresh();
      }
   }

   protected final String getToolTip() {
      return "Duplicate Sequence";
   }
}
