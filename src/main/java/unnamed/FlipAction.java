package unnamed;

import java.util.ArrayList;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * Mirrors the selected atoms and objects left to right about the centre of their bounds, as one
 * undoable edit.
 */
public final class FlipAction extends MenuAction
{
   public FlipAction(final EditorApp doc)
   {
      super(doc, "Flip Horizontally");
   }

   @Override
   public final void perform()
   {
      // Without a selection nothing is flipped or marked changed.
      if (mainWindow.getUndoManager().hasSelection())
      {
         // A group flips as the drawn objects and structures it holds.
         final ArrayList atoms = new ArrayList(mainWindow.getUndoManager().getSelectedAtoms()), objects = new ArrayList();
         GroupShape.expand(mainWindow.getUndoManager().getSelectedObjects(), atoms, objects);
         final FlipEdit edit = new FlipEdit(mainWindow, Axis.HORIZONTAL, atoms, objects);
         edit.apply();
         mainWindow.getUndoRedoController().pushState(edit, true);
         mainWindow.markChanged();
         mainWindow.onUpdate();
      }
   }

   @Override
   public final void customizeItem(final JMenuItem item)
   {
   }

   @Override
   public final void customizeItem(final JMenuItem item, final int index)
   {
   }

   @Override
   public final String getIconName()
   {
      return (null);
   }

   @Override
   public final KeyStroke getDefaultKeyStroke()
   {
      return (null);
   }
}
