/*
 * Panel that holds the print preview thumbnails; it fills its whole area light gray, then lets the
 * usual JPanel painting run.
 */
package unnamed;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.LayoutManager;

import javax.swing.JPanel;

final class PageListPanel extends JPanel
{
	private PrintPreviewAction2 owner;
	PageListPanel(PrintPreviewAction2 owner, LayoutManager layout)
	{
		super(layout);
		this.owner = owner;
	}
	
	@Override
	protected final void paintComponent(Graphics g)
	{
		Graphics2D g2D = (Graphics2D) g;
		g2D.setColor(Color.LIGHT_GRAY);
		g2D.fillRect(0, 0, getWidth(), getHeight());
		super.paintComponent(g2D);
	}
}
