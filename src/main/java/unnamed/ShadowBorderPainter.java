/*
 * A Swing button UI that paints its own round face. installUI switches off the standard fill and
 * border, and paint draws a translucent shadow, then the face and its outline over it, before the
 * base class adds the text and icon.
 */
package unnamed;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.plaf.basic.BasicButtonUI;

/**
 * Paints a round toolbar button with a soft shadow under it; the face is lit while the mouse is
 * over it and shaded while it is selected or pressed.
 */
final class ShadowBorderPainter extends BasicButtonUI {

    @Override
    public final void installUI(JComponent c) {
        super.installUI(c);
        ((AbstractButton) c).setContentAreaFilled(false);
        ((AbstractButton) c).setBorderPainted(false);
        ((AbstractButton) c).setRolloverEnabled(true);
    }

    @Override
    public final void paint(Graphics g, JComponent c) {
        AbstractButton b = (AbstractButton) c;
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        // Three pixels less than the smaller side leaves room for the shadow's offset of 2 plus
        // the outline: a 24-pixel button gives d = 21, so the shadow spans 2 to 23.
        int d = Math.min(c.getWidth(), c.getHeight()) - 3;
        g2.setColor(new Color(0, 0, 0, 60));
        g2.fillOval(2, 2, d, d);
        Color face = UIManager.getColor("Button.background");
        if (face == null) {
            face = Color.LIGHT_GRAY;
        }
        // Selected or pressed wins over hover, so a held button stays dark.
        if (b.isSelected() || b.getModel().isPressed()) {
            face = face.darker();
        } else if (b.getModel().isRollover()) {
            face = face.brighter();
        }
        g2.setColor(face);
        g2.fillOval(0, 0, d, d);
        g2.setColor(Color.GRAY);
        g2.drawOval(0, 0, d, d);
        g2.dispose();
        super.paint(g, c);
    }
}
