/*
 * Paints a fixed 20 by 20 sample of one color, and setColor swaps the color and repaints.
 */
package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.TexturePaint;

import javax.swing.JPanel;

final class ColorSwatchPanel extends JPanel {

	private static final Dimension SWATCH_SIZE = new Dimension(20, 20);
	private static final TexturePaint CHECKER_PAINT = GraphicsUtil.createCheckerboardPaint(5);

	private Color color;

	public ColorSwatchPanel(Color color){

		setPreferredSize(SWATCH_SIZE);
		setMinimumSize(SWATCH_SIZE);
		setMaximumSize(SWATCH_SIZE);

		this.color = color;
		repaint();
	}

	@Override
	protected final void paintComponent(Graphics g){

		super.paintComponent(g);
		Graphics2D g2 = (Graphics2D)g;

		// A null color is drawn as a cross in the error color instead of as a fill.
		if(color == null){

			g.setColor(Preferences.colorError.value);
			GraphicsUtil.setQualityHints(g2);
			g.drawLine(0, 0, getWidth(), getHeight());
			g.drawLine(0, getHeight(), getWidth(), 0);
		}

		else{

			// A translucent color is laid over a checkerboard so that its transparency shows; an
			// opaque color would hide it, so the checkerboard is skipped.
			if(color.getAlpha() < 255){

				g2.setPaint(CHECKER_PAINT);
				g.fillRect(0, 0, getWidth(), getHeight());
			}

			g.setColor(color);
			g.fillRect(0, 0, getWidth(), getHeight());
		}

		// The black outline is drawn in every case, whatever the color.
		g.setColor(Color.BLACK);
		g.drawRect(0, 0, getWidth(), getHeight());
	}

	public final void setColor(Color color){

		this.color = color;
		repaint();
	}
}
