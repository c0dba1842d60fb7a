/*
 * Button that paints a bracket-shaped guide over its normal background, with an arrowhead on each
 * arm. The arms sit at half the height of the owner's width field from the top and half the height
 * of its height field from the bottom, so the shape lines up with those rows only when the button
 * spans them.
 */
package unnamed;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;

import javax.swing.JButton;
import javax.vecmath.Point2f;

final class SpinnerButton extends JButton {
  // =========================================================================
  private DimensionPanel owner;
  // =========================================================================
  SpinnerButton(DimensionPanel owner) {
    super();
    this.owner = owner;
  }
  // =========================================================================
  protected final void paintComponent(Graphics graphics) {
    super.paintComponent(graphics);
    final Graphics2D g2d = (Graphics2D) graphics;
    // A disabled button draws the guide at 20% opacity.
    if (!isEnabled())
      g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.2f));
    GraphicsUtil.setSimpleHints(g2d);
    g2d.setStroke(new BasicStroke(1f));
    // For example, a 40x50 button beside 20-pixel fields gives a bracket at x=10 with arms 20
    // long, the top arm at y=10 and the bottom arm at y=40.
    int size = getWidth() / 4;
    int widthHeight = owner.widthField.getHeight() / 2;
    int iOff = getHeight() -owner.heightField.getHeight() / 2;
    int iOffW2 = getWidth() / 2;
    g2d.drawPolyline(
        new int[]{size +iOffW2, size, size, size +iOffW2},
        new int[]{widthHeight, widthHeight, iOff, iOff},
        4);
    // Arrows are built along the top and bottom arms, from the bracket to the arms' right ends;
    // both are stroked and filled.
    GeneralPath upArrow = GraphicsUtil.createArrowPath(new Point2f(size, widthHeight),
        new Point2f(size +iOffW2, widthHeight), 0.0, (float)iOffW2 / 3, (float)Math.PI / 4, 0, true);
    GeneralPath downArrow = GraphicsUtil.createArrowPath(new Point2f(size, iOff),
        new Point2f(size +iOffW2, iOff), 0.0, (float)iOffW2 / 3, (float)Math.PI / 4, 0, true);
    g2d.draw(upArrow);
    g2d.draw(downArrow);
    g2d.fill(upArrow);
    g2d.fill(downArrow);
  }
}
