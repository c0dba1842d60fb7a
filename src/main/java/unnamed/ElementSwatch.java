/*
 * Draws one 30-pixel square for an element in its ColorScheme colour with the symbol centred on
 * it. A press opens a colour chooser whose callback writes the new colour back. The top and left
 * borders come from the dialog's two element lists, so adjacent swatches form a single grid line.
 */
package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.border.MatteBorder;

/**
 * The bottom and right borders are always drawn; membership in the dialog's two lists adds the top
 * and left edges.
 */
final class ElementSwatch extends JPanel implements MouseListener,
MouseMotionListener {
  // parent
  final CustomColorSetDialog owner;

  // constructor components
  final Element3 element;

  // root UI-tracking fields
  private boolean hovered;

  public ElementSwatch(CustomColorSetDialog owner, Element3 element) {
    super();
    this.owner = owner;
    this.element = element;

    setToolTipText(element.getName());
    setPreferredSize(new Dimension(30, 30));
    setMaximumSize(new Dimension(30, 30));
    setMinimumSize(new Dimension(30, 30));
    addMouseListener(this);
    addMouseMotionListener(this);

    boolean transition = false, group = false;
    for (Element3 other : CustomColorSetDialog.transitionElements)
      if (other == element) {
        transition = true;
        break;
      }
    for (Element3 other : CustomColorSetDialog.groupElements)
      if (other == element) {
        group = true;
        break;
      }

    setBorder(new MatteBorder(transition ? 1 : 0, group ? 1 : 0, 1, 1,
        Color.BLACK));
  }

  @Override
  public final void mouseClicked(MouseEvent e) {}

  @Override
  public final void mouseDragged(MouseEvent e) {}

  @Override
  public final void mouseEntered(MouseEvent e) {
    // Hover paints the swatch white with a red symbol; the whole panel is repainted so no other
    // swatch keeps a stale look.
    hovered = true;
    CustomColorSetDialog.swatchPanel.repaint();
  }

  @Override
  public final void mouseExited(MouseEvent e) {
    // Clears hover on every swatch, not just this one. This relies on the dialog having stripped
    // the null placeholders from the list.
    for (ElementSwatch swatch : (ArrayList<ElementSwatch>) owner.swatches)
      swatch.clearHover(false);
    CustomColorSetDialog.swatchPanel.repaint();
  }

  @Override
  public final void mouseMoved(MouseEvent e) {}

  @Override
  public final void mousePressed(MouseEvent e) {
    // The hover highlight is dropped before the chooser opens, and it starts from the element's
    // current colour at atomic number minus one.
    hovered = false;
    CustomColorSetDialog.swatchPanel.repaint();
    new ColorChooserDialog(owner.dialog, ColorScheme.colors[element.getAtomicNumber() - 1],
        new SwatchColorCallback(this));
  }

  @Override
  public final void mouseReleased(MouseEvent e) {}


  @Override
  protected final void paintComponent(Graphics gx) {
    super.paintComponent(gx);

    final Graphics2D g = (Graphics2D) gx;
    // In the normal state the symbol colour comes from the relative luminance of the fill, using
    // the sRGB linearisation of the WCAG formula.
    Color f = hovered ? Color.WHITE : ColorScheme.colors[element.getAtomicNumber() - 1];
    g.setColor(f);
    g.fillRect(0, 0, getWidth(), getHeight());

    if (hovered) {
      f = Color.RED;
    } else {
      // relative luminance of the swatch color picks a readable text color
      final float[] rgb = { f.getRed(), f.getGreen(), f.getBlue() };
      // Each channel is scaled to 0..1. Low values are divided by 12.92 and the rest go through
      // the 2.4 power curve.
      for (int i = 0; i < 3; i++) {
        rgb[i] /= 255.0F;
        if (rgb[i] < 0.03928)
          rgb[i] /= 12.92F;
        else
          rgb[i] = (float) Math.pow((rgb[i] + 0.055) / 1.055, 2.4);
      }
      final float luminance = 0.2126F * rgb[0] + 0.7152F * rgb[1] + 0.0722F * rgb[2];
      // Fills at or below 0.179 get white text. Pure blue gives 0.0722, so it gets white; pure red
      // gives 0.2126, so it gets black.
      f = luminance <= 0.179 ? Color.WHITE : Color.BLACK;
    }
    g.setColor(f);
    g.setFont(new Font(Preferences.systemFont.value, Font.BOLD, 14));
    final Dimension dim = TextMeasure.TextMetrics.measure(g, element.getSymbol(), null);
    // The symbol is centred on 15,15, the middle of the fixed 30-pixel size, using the measured
    // text width and height.
    g.drawString(element.getSymbol(), 15 - dim.width / 2, 15 + dim.height / 2);
  }

  /**
   * The argument is ignored; hover is always cleared.
   */
  protected final void clearHover(boolean superHover) {
    hovered = false;
  }
}
