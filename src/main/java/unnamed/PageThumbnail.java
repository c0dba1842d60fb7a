/*
 * Shows one prerendered print preview thumbnail. When its page index equals the owner's
 * selectedIndex, it frames the image in the selection color with an eight-pixel stroke; index -1
 * stands for the whole-document thumbnail.
 */
package unnamed;

import java.awt.BasicStroke;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

final class PageThumbnail extends JPanel
{
	private BufferedImage thumbnail;
	private int pageIndex;
	private int thumbnailHeight;
	private PrintPreviewAction2 owner;
	
	PageThumbnail(PrintPreviewAction2 owner, BufferedImage thumbnail, int pageIndex, int thumbnailHeight)
	{
		super();
		this.owner = owner;
		this.thumbnail = thumbnail;
		this.pageIndex = pageIndex;
		this.thumbnailHeight = thumbnailHeight;
	}
	
	@Override
	protected final void paintComponent(Graphics g)
	{
		Graphics2D g2D = (Graphics2D) g;
		g2D.drawImage(thumbnail, 0, 0, this);
		
		if (pageIndex == owner.selectedIndex)
		{
			g2D.setColor(Preferences.colorSelected.value);
			g2D.setStroke(new BasicStroke(8));			
			// The frame is 100 pixels wide, matching the fixed thumbnail width used in
			// PrintPreviewAction2.
			g2D.drawRect(0, 0, 100, thumbnailHeight);
		}
		
		// The stroke is reset to one pixel before the superclass painting.
		g2D.setStroke(new BasicStroke(1));
		
		super.paintComponent(g2D);
	}
}
