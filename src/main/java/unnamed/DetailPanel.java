/*
 * Draws the window's HTML detail pane in this panel's place, sizing the pane to the panel first so
 * the text wraps to the panel's bounds.
 */
package unnamed;

import java.awt.Graphics;

import javax.swing.JPanel;

final class DetailPanel extends JPanel
{
	private PropertiesWindow window;

	DetailPanel(PropertiesWindow window)
	{
		super();
		this.window = window;
	}

	@Override
	protected final void paintComponent(Graphics g)
	{
		this.window.detailPane.setSize(this.getSize());
		this.window.detailPane.paint(g);
	}
}
