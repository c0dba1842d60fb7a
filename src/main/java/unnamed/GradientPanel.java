package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JPanel;

/**
 * An extension of <code>JPanel</code> that paints a vertical gradient between its background color and a static gradient end color instead of using solid color.
 */
public final class GradientPanel extends JPanel {

	/**
	 * Colour at the bottom edge. The top takes the panel's background colour.
	 */
	private static final Color GRADIENT_END = new Color(210, 210, 210);

	public GradientPanel() {
		setLayout(new BorderLayout());
	}

	@Override
	protected final void paintComponent(Graphics g) {
		super.paintComponent(g);
		Graphics2D g2 = (Graphics2D) g;
		// Drawn after super.paintComponent so the gradient covers the solid background fill. The
		// gradient runs vertically from top to bottom, and cyclic mode mirrors it past the height.
		g2.setPaint(new GradientPaint(0, 0, getBackground(), 0, getHeight(), GRADIENT_END, true));
		g2.fillRect(0, 0, getWidth(), getHeight());
	}
}
