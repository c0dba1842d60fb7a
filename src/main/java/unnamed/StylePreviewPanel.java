/*
 * A panel that paints its normal content and then draws a dark gray line along its top and right
 * edges.
 */
package unnamed;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.LayoutManager;

import javax.swing.JPanel;

final class StylePreviewPanel extends JPanel
{
   private StylePreferencesPanel2 owner;

   StylePreviewPanel(final StylePreferencesPanel2 panel, final LayoutManager layout)
   {
      super(layout);
      owner = panel;
   }

   @Override
   protected final void paintComponent(final Graphics g)
   {
      super.paintComponent(g);
      g.setColor(Color.DARK_GRAY);
      // The width and height are reduced by one so the lines fall on the last pixel row and column
      // inside the panel.
      g.drawLine(0, 0, getWidth() - 1, 0);
      g.drawLine(getWidth() - 1, 0, getWidth() - 1, getHeight() - 1);
   }
}
