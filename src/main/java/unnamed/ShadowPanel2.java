/*
 * Paints a prebuilt shadow image behind the print preview canvas. It draws the shadow six pixels
 * up and left of the canvas location, the size set on the renderer in PrintPreviewAction2, so the
 * shadow surrounds the canvas evenly.
 */
package unnamed;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

final class ShadowPanel2 extends JPanel
{
	private JPanel pagePanel;
	private BufferedImage shadow;
	private PrintPreviewAction2 owner;
	
	ShadowPanel2(PrintPreviewAction2 owner, JPanel pagePanel, BufferedImage shadow)
	{
		super();
		this.owner = owner;
		this.pagePanel = pagePanel;
		this.shadow = shadow;
	}
	
	@Override
	protected final void paintComponent(Graphics g)
	{
		Point location = pagePanel.getLocation();
		g.drawImage(shadow, location.x - 6, location.y - 6, this);
		
		super.paintComponent(g);
	}
}
