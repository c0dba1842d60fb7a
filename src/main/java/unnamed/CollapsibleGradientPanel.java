package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagLayout;

import javax.swing.JPanel;

/**
 * The GradientPanel displays a basic vertical gradient background.
 */
public abstract class CollapsibleGradientPanel extends JPanel {

	// The colors to be used in the gradient.
	private static final Color[] gradientColors = new Color[] {
		new Color(200, 200, 200), // medium gray
		new Color(240, 240, 240) // very light gray
	};

	/*
	 * True when the panel is as small as possible, so that it does not take
	 * up any room on the screen when it is not needed.
	 */
	private boolean collapsed = false;

	protected final GridConstraints content;

	public CollapsibleGradientPanel() {
		setLayout(new GridBagLayout());
		content = new GridConstraints(0);
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		Graphics2D g2 = (Graphics2D) g;
		// The cyclic gradient spans the current height, so it is rebuilt on every paint and
		// follows resizes.
		g2.setPaint(new GradientPaint(0, 0, gradientColors[0], 0, getHeight(), gradientColors[1], true));
		g2.fillRect(0, 0, getWidth(), getHeight());
	}

	@Override
	public Dimension getPreferredSize() {
		if (collapsed) {
			// When collapsed, only the width drops to zero; the current height is kept.
			return new Dimension(0, getHeight());
		} else {
			return super.getPreferredSize();
		}
	}

	/**
	 * This does not relayout; it takes effect the next time the preferred size is asked for.
	 */
	public final void setCollapsed(boolean b) {
		collapsed = b;
	}


}
