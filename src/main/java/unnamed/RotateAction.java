/*
 * A menu entry that rotates the current selection by a fixed quarter or half turn. The angle given
 * to the constructor sets the menu label, the rotation in radians passed to the tools and the
 * default arrow-key shortcut. perform does nothing when there is no selection.
 */
package unnamed;

import java.awt.event.KeyEvent;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public final class RotateAction extends MenuAction
{
   private final int angle;

   public RotateAction(final EditorApp doc, final int angle)
   {
      // The label comes from the angle: 180 gives "180°", 270 gives "90° CCW", and any other value
      // gives "90° CW".
      super(doc, (angle == 180 ? "180" : "90") + Symbols.DEGREE_SIGN +
         (angle == 180 ? "" : angle == 270 ? " CCW" : " CW"));
      this.angle = angle;
   }

   @Override
   public final void perform()
   {
      if (mainWindow.getUndoManager().hasSelection())
      {
         // The starting value is kept for any angle other than 90, 180 or 270, so such an angle
         // rotates like 90.
         double theta = -Math.PI * 0.5;
         switch (angle)
         {
            case 90:
               theta = -Math.PI * 0.5;
               break;
            case 180:
               theta = Math.PI;
               break;
            case 270:
               theta = Math.PI * 0.5;
               break;
         }
         // The selected atoms and the selected objects are rotated together in one call, and after
         // that the document is marked changed and refreshed.
         mainWindow.getTools().rotate((float) theta,
            mainWindow.getUndoManager().getSelectedAtoms(),
            mainWindow.getUndoManager().getSelectedObjects());
         mainWindow.markChanged();
         mainWindow.onUpdate();
      }
   }

   @Override
   public final void customizeItem(final JMenuItem item)
   {
      // we do not use any custom graphics here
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
      // The half turn has no shortcut. An angle of 270 gets menu mask plus left arrow, and every
      // other angle gets menu mask plus right arrow.
      if (angle == 180)
         return (null);
      else
         return (KeyStroke.getKeyStroke((angle == 270 ? KeyEvent.VK_LEFT :
            KeyEvent.VK_RIGHT), MENU_SHORTCUT_MASK));
   }
}
