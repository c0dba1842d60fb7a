/*
 * Holds the swatch grid. It paints a white background with text anti-aliasing before its children,
 * drops every swatch's hover state when the mouse leaves the panel, and repaints when the mouse is
 * released.
 */
package unnamed;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagLayout;
import java.awt.RenderingHints;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.ArrayList;

import javax.swing.JPanel;

public final class SwatchPanel extends JPanel 
    implements MouseListener, MouseMotionListener {
  // parent
  private CustomColorSetDialog owner;

  public SwatchPanel(CustomColorSetDialog owner, GridBagLayout layout) {
    super();
    this.owner = owner;
    setLayout(layout);

    addMouseListener(this);
    addMouseMotionListener(this);
  }

  @Override
  public final void mouseClicked(MouseEvent e) {}

  @Override
  public final void mouseMoved(MouseEvent e) {}

  @Override
  public final void mouseDragged(MouseEvent e) {}

  @Override
  public final void mouseEntered(MouseEvent e) {}

  @Override
  public final void mouseExited(MouseEvent e) {
    // Iterates the dialog's swatch list with a cast; this works only because the dialog removes
    // the null placeholders after laying out the grid.
    for (ElementSwatch swatch : (ArrayList<ElementSwatch>) owner.swatches)
      swatch.clearHover(false);
  }

  @Override
  public final void mousePressed(MouseEvent e) {}

  @Override
  public final void mouseReleased(MouseEvent e) {
    // A repaint on release refreshes the swatches after a press, which also clears the pressed
    // swatch's hover look.
    repaint();
  }


  @Override
  public final void paint(Graphics g) {
    Graphics2D g2;
    g2 = (Graphics2D) g;
    // The hint is set before super.paint, so the child swatches drawn from this Graphics also get
    // anti-aliased symbols.
    g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
        RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
    g.setColor(Color.WHITE);
    g.fillRect(0, 0, getWidth(), getHeight());
    super.paint(g);
  }
}
