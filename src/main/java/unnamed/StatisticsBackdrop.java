/*
 * Paints the statistics panel's backdrop: a white fill, a 20-pixel grey-to-white fade at the top
 * and a white-to-dialog-background fade at the bottom, then the owner's HTML editor pane drawn
 * over them.
 */
package unnamed;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JPanel;

final class StatisticsBackdrop extends JPanel {

	private StatisticsPanel owner;
	
	StatisticsBackdrop(StatisticsPanel owner) {
		super();
		this.owner = owner;
	}
	
	
	@Override
	protected final void paintComponent(Graphics g) {
		
		Graphics2D g2 = (Graphics2D)g;
		
		// white background with a gradient fade at the top and bottom
		g2.setColor(Color.WHITE);
		g2.fillRect(0, 0, this.getWidth(), this.getHeight());
		
		final int fadeLength = 20;	
		
		GradientPaint gradient = new GradientPaint(0, 0, new Color(234, 234, 234), 0, fadeLength, Color.WHITE, true);
		
		g2.setPaint(gradient);
		g2.fillRect(0, 0, this.getWidth(), fadeLength);
		
		gradient = new GradientPaint(0, getHeight()-fadeLength, Color.WHITE, 0, getHeight(), AbstractDialog.backgroundColor, true);
		g2.setPaint(gradient);
		g2.fillRect(0, getHeight()-fadeLength, this.getWidth(), fadeLength);
		
		// The editor pane sits in no container, so it gets no size from a layout; without this
		// setSize each paint would lay out its HTML at a stale size.
		owner.editorPane.setSize(this.getSize());
		owner.editorPane.paint(g2);
	}
	

}
