/*
 * Canvas for the TLC panel: paints the DraggablePanel base content, then the owner's plate through
 * a GraphicsWrapper when one exists.
 */
package unnamed;

import java.awt.Graphics;
import java.awt.Graphics2D;

final class TlcCanvasView extends DraggablePanel
{
	
	private TlcCanvasPanel owner;
	
	TlcCanvasView(TlcCanvasPanel owner, AbstractDialog parent, boolean labels, boolean grid) {
		super(parent, labels, grid);
		this.owner = owner;
		
	}
	
	@Override
	public final void paintComponent(Graphics g)
	{
		
		// Runs first so the plate is drawn over the base content.
		super.paintComponent(g);
		
		GraphicsWrapper gw = new GraphicsWrapper((Graphics2D)g);
		
		// draw the plate
		
		if (owner.tlcPlate != null)
		{
			
			owner.tlcPlate.paint(gw);
			
		}
		
		
	}
	
}
