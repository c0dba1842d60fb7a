/*
 * Paints a toggle button in the basic style and then writes its own title over it. The title is
 * centred horizontally and sits near the bottom edge, drawn in the button's font and foreground
 * colour.
 */
package unnamed;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicToggleButtonUI;

/**
 * Toggle button look that writes a title of its own, centred under the icon, in place of the
 * button's text.
 */
public final class ToggleButtonUI extends BasicToggleButtonUI {

	/**
	 * With the empty default, paint draws nothing until setTitle is called.
	 */
	private String title = "";

	public final void setTitle(final String title) {
		this.title = title;
	}

	@Override
	public final void paint(final Graphics g, final JComponent c) {
		super.paint(g, c);
		final AbstractButton button = (AbstractButton) c;
		final Graphics2D g2 = (Graphics2D) g;
		g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		g2.setFont(button.getFont());
		// A disabled button draws its title in a brighter shade of its foreground colour.
		g2.setColor(button.isEnabled() ? button.getForeground() : button.getForeground().brighter());
		final FontMetrics metrics = g2.getFontMetrics();
		// For a 60-pixel-wide button and a 20-pixel-wide title, x is 20. The baseline is placed so
		// the descent ends 2 pixels above the bottom edge.
		g2.drawString(title, (c.getWidth() - metrics.stringWidth(title)) / 2, c.getHeight() - metrics.getDescent() - 2);
	}
}
