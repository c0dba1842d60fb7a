/*
 * Draws the large print preview page for the owner's selected thumbnail. paintComponent fits the
 * page size from Preferences into the panel, fills the background and clips to the area inside the
 * margins. It then paints the document's atoms and drawables, shifted to the selected page when
 * one is chosen.
 */
package unnamed;

import gui.twod.CanvasPanel;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.geom.Rectangle2D;

import javax.swing.JPanel;

final class PreviewCanvas extends JPanel
{	
	private PrintPreviewAction2 owner;
	
	PreviewCanvas(PrintPreviewAction2 owner)
	{
		super();
		this.owner = owner;
	}
	
	@Override
	protected final void paintComponent(Graphics g)
	{
		super.paintComponent(g);
		Graphics2D g2D = (Graphics2D) g;		
		g2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		
		// Sets the zoom according to the print preview size
		
		double zoom = Math.min((double) getWidth() / Preferences.pageWidth.value, 
				(double) getHeight() / Preferences.pageHeight.value);
		
		g2D.setColor(Preferences.colorBackground.value);
		g2D.fillRect(0, 0, getWidth(), getHeight());
		g2D.scale(zoom, zoom);

		// Set after scaling, so the margins are in page units and content outside them stays
		// hidden.
		g2D.setClip(new Rectangle2D.Float(Preferences.marginLeft.value, Preferences.marginTop.value, 
				Preferences.pageWidth.value - Preferences.marginLeft.value - Preferences.marginRight.value, 
				Preferences.pageHeight.value - Preferences.marginTop.value - Preferences.marginBottom.value));
		
		// With -1 no translation happens, so the document is drawn from its own origin.
		if (owner.selectedIndex != -1)
		{
			CanvasPanel panel = (CanvasPanel) owner.mainWindow.getWindows().getDocumentPanel().getPages().get(owner.selectedIndex);
			Point translation = panel.getPoint();
			g2D.translate(-translation.x, -translation.y);
		}
		
		GraphicsUtil.paintLayers(g2D, owner.mainWindow.getDocument().getAtoms(), owner.mainWindow.getDocument().getDrawables());		
	}
}
