/*
 * Replaces the toggle button's standard look. installUI turns off the button's own fill and
 * border, and paint draws the selection shade, centred icon and displayName itself on a copy of
 * the Graphics.
 */
package unnamed;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicToggleButtonUI;

/**
 * Paints a page button of the preferences window: its icon above its name, on a shaded face when
 * the page is selected.
 */
final class StyleButtonUI extends BasicToggleButtonUI {
    /**
     * Starts empty so paint can measure and draw it before setDisplayName is called.
     */
    private String displayName = "";

    final void setDisplayName(String name) {
        displayName = name;
    }

    @Override
    public final void installUI(JComponent c) {
        super.installUI(c);
        ((AbstractButton) c).setContentAreaFilled(false);
        ((AbstractButton) c).setBorderPainted(false);
    }

    @Override
    public final void paint(Graphics g, JComponent c) {
        AbstractButton b = (AbstractButton) c;
        // A copy, so the hint, colour and font set here stay off the caller's Graphics; it is
        // disposed at the end.
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        if (b.isSelected()) {
            g2.setColor(new Color(0, 0, 0, 40));
            g2.fillRoundRect(1, 1, c.getWidth() - 2, c.getHeight() - 2, 8, 8);
        }
        Icon icon = b.getIcon();
        FontMetrics fm = g2.getFontMetrics(c.getFont());
        // The baseline sits 3 pixels above the descent at the bottom: height 60 and descent 4 give
        // 53.
        int textY = c.getHeight() - fm.getDescent() - 3;
        if (icon != null) {
            // Centred across the button and in the space above the text, but never less than 2
            // pixels from the top.
            icon.paintIcon(c, g2, (c.getWidth() - icon.getIconWidth()) / 2, Math.max(2, (textY - fm.getAscent() - icon.getIconHeight()) / 2));
        }
        g2.setColor(b.isEnabled() ? c.getForeground() : Color.GRAY);
        g2.setFont(c.getFont());
        g2.drawString(displayName, (c.getWidth() - fm.stringWidth(displayName)) / 2, textY);
        g2.dispose();
    }
}
