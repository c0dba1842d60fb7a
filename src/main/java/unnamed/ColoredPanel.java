/*
 * Paints the panel's normal background, then covers it with a vertical gradient from gradientColor
 * at the top to Preferences.colorMain at the bottom, unless the accent colour is Color.RED.
 */
package unnamed;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.LayoutManager;

import javax.swing.JPanel;

final class ColoredPanel extends JPanel
{
    private Color accentColor;
    private Color gradientColor;

    ColoredPanel(LayoutManager manager, Color accentColor, Color gradientColor) {
        super(manager);
        this.accentColor = accentColor;
        this.gradientColor = gradientColor;
    }

    @Override
    protected final void paintComponent(Graphics g) {
        super.paintComponent(g);
        // This compares references, so only the Color.RED constant itself skips the gradient and
        // leaves the plain background from super.paintComponent.
        if (accentColor != Color.RED) {
            Graphics2D g2D;
            (g2D = (Graphics2D)g).setPaint(new GradientPaint(0.0F, 0.0F, gradientColor, 0.0F, getHeight(), Preferences.colorMain.value, true));
            g2D.fillRect(0, 0, getWidth(), getHeight());
        }
    }
}
