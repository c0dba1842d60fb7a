/*
 * Builds the "Rotate" submenu from four child actions, in this order: 90° clockwise, 90°
 * counter-clockwise, 180° and flip.
 */
package unnamed;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public final class RotateMenu extends MenuAction
{
   public RotateMenu(final EditorApp doc)
   {
      super(doc, "Rotate");
      addChild(new RotateAction(doc, 90));
      addChild(new RotateAction(doc, 270));
      addChild(new RotateAction(doc, 180));
      addChild(new FlipAction(doc));
   }

   /**
    * The submenu only holds its children, so choosing it does nothing itself. It has no icon and
    * no shortcut.
    */
   @Override
   public final void perform()
   {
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
