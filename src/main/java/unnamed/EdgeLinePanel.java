/*
 * Panel for the dialog's tab column that paints a dark gray line along its top edge and down its
 * right edge, one pixel inside its bounds.
 */
package unnamed;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.LayoutManager;

import javax.swing.JPanel;

final class EdgeLinePanel extends JPanel {
  private BioArtDialog owner;

  EdgeLinePanel(BioArtDialog owner, LayoutManager l) {
    super(l);
    this.owner = owner;
  }

  @Override
  protected final void paintComponent(Graphics g) {
    super.paintComponent(g);

    g.setColor(Color.DARK_GRAY);
    g.drawLine(0, 0, getWidth() - 1, 0);
    g.drawLine(getWidth() - 1, 0, getWidth() - 1, getHeight() - 1);
  }
}
