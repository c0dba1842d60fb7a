/*
 * A button look that turns off the standard fill and border and paints its own shape under the
 * usual label and icon. The stroke hint used for the shape can be changed through setStrokeControl
 * and takes effect from the next paint.
 */
package unnamed;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.Ellipse2D;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicButtonUI;

/**
 * Paints a button as a filled circle in its foreground colour, darker while pressed, lighter
 * while the mouse is over it; the shape comes from the "JButton.shape" client property.
 */
final class RoundButtonUI extends BasicButtonUI {
    private Object strokeControl = RenderingHints.VALUE_STROKE_DEFAULT;

    final void setStrokeControl(Object hint) {
        strokeControl = hint;
    }

    @Override
    public final void installUI(JComponent c) {
        // Rollover is enabled after the base install so that the model's rollover state, which
        // selects the lighter colour, follows the mouse.
        super.installUI(c);
        ((AbstractButton) c).setContentAreaFilled(false);
        ((AbstractButton) c).setBorderPainted(false);
        ((AbstractButton) c).setRolloverEnabled(true);
    }

    @Override
    public final void paint(Graphics g, JComponent c) {
        AbstractButton b = (AbstractButton) c;
        // Hints and colour are set on a copy that is disposed before super.paint, so they do not
        // carry over to g.
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL, strokeControl);
        Object prop = c.getClientProperty("JButton.shape");
        // The default ellipse is one pixel smaller than the button, e.g. 0,0,19,19 for a 20 by 20
        // button, so its edge stays inside the bounds.
        Shape shape = prop instanceof Shape ? (Shape) prop : new Ellipse2D.Float(0, 0, c.getWidth() - 1, c.getHeight() - 1);
        g2.setColor(b.getModel().isPressed() ? c.getForeground().darker() : b.getModel().isRollover() ? c.getForeground().brighter() : c.getForeground());
        g2.fill(shape);
        g2.dispose();
        super.paint(g, c);
    }
}
