/*
 * Draws two filled heads pointing outward at the ends, joined by a line, instead of the usual
 * button face.
 */
package unnamed;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Path2D;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicButtonUI;

/**
 * Paints a button as a double-headed horizontal arrow: the exchange of two values.
 */
final class ArrowButtonUI extends BasicButtonUI {

    @Override
    public final void installUI(JComponent c) {
        // With content fill and border turned off, only the arrow painted below shows.
        super.installUI(c);
        ((AbstractButton) c).setContentAreaFilled(false);
        ((AbstractButton) c).setBorderPainted(false);
    }

    @Override
    public final void paint(Graphics g, JComponent c) {
        AbstractButton b = (AbstractButton) c;
        // Drawing on a copy that is then disposed keeps the hints and colour from reaching the
        // caller's graphics.
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        // Grey when disabled, black while pressed, dark grey otherwise.
        g2.setColor(!b.isEnabled() ? Color.LIGHT_GRAY : b.getModel().isPressed() ? Color.BLACK : Color.DARK_GRAY);
        // Head length is at most 5 px and half the height: height 20 gives 5, height 6 gives 3.
        float w = c.getWidth(), mid = c.getHeight() / 2f, head = Math.min(5f, c.getHeight() / 2f);
        Path2D.Float arrow = new Path2D.Float();
        arrow.moveTo(2, mid);
        arrow.lineTo(2 + head, mid - head);
        arrow.lineTo(2 + head, mid + head);
        arrow.closePath();
        arrow.moveTo(w - 2, mid);
        arrow.lineTo(w - 2 - head, mid - head);
        arrow.lineTo(w - 2 - head, mid + head);
        arrow.closePath();
        g2.fill(arrow);
        g2.drawLine((int) (2 + head), (int) mid, (int) (w - 2 - head), (int) mid);
        g2.dispose();
    }
}
