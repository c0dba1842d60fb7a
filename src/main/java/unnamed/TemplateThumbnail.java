/*
 * One tile in a category's tile view: draws a template molecule fitted into a 70 by 70 panel and
 * loads its entry into the chooser when the mouse is released over it. The constructor clears the
 * molecule's selection and highlight flags, lays out its structure and labels once, and caches its
 * bounds for painting. A frame is drawn when the tile is hovered or when its entry name equals the
 * chooser's current name, and the selected colour takes priority over the highlight colour.
 */
package unnamed;

import java.util.ArrayList;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;

import javax.swing.JPanel;

public final class TemplateThumbnail extends JPanel implements MouseListener
{
	private final DrawableMolecule template;
	private final Rectangle2D bounds;
	private final ResidueEntry entry;
	private final TemplateChooser owner;
	
	private boolean hovered;
	
	public TemplateThumbnail(final ResidueEntry entry, final DrawableMolecule template, final TemplateChooser owner)
	{
		super();
		
		this.entry = entry;
		this.owner = owner;
		
		this.setToolTipText(this.entry.name);
		
		this.template = template;
		this.setPreferredSize(new Dimension(70, 70));
		
		//Deselect atoms
		for (final DrawableAtom atom : (ArrayList<DrawableAtom>) this.template.getAtoms())
		{
			atom.setSelected(false);
			atom.setHighlighted(false);
		}
		
		this.template.relayout();
		new LabelManager(this.template.getAtoms(), this.template.getBonds()).getLabelLayouter().layoutLabels();
		this.bounds = this.template.getBounds();
		
		this.addMouseListener(this);
	}
	
	@Override
	protected final void paintComponent(final Graphics g)
	{
		super.paintComponent(g);
		final var graphics = (Graphics2D) g;
		
		graphics.setColor(Color.WHITE);
		graphics.fillRect(0, 0, this.getWidth(), this.getHeight());
		
		final boolean isSelected = this.entry.name.equals(this.owner.getCurrentName());
		
		if (this.hovered || isSelected)
		{
			graphics.setColor(isSelected ? Settings.colorSelected.value : Settings.colorHighlight.value);
			graphics.setStroke(new BasicStroke(2));
			graphics.drawRect(0, 0, this.getWidth(), this.getHeight());
		}
		
		final var transformOld = new AffineTransform(graphics.getTransform());
		final var transform = graphics.getTransform();
		
		// The order matters: the move to the tile centre comes first, then the scale, then the
		// bounds centre is moved to the origin, so the molecule's centre lands in the middle of
		// the tile.
		transform.translate(this.getWidth() / 2, this.getHeight() / 2);
		
		// The 20 adds a margin in template units. Example: a 70 by 70 tile and 200 by 50 bounds
		// give min(70 / 220, 70 / 70) = 0.318, so the molecule shrinks; scales of 1 or more are
		// skipped, so small molecules are never enlarged.
		double scale = Math.min(this.getWidth() / (this.bounds.getWidth() + 20), this.getHeight() / (this.bounds.getHeight() + 20));
		if (scale < 1)
		{
			transform.scale(scale, scale);
		}
		transform.translate(-this.bounds.getCenterX(), -this.bounds.getCenterY());
		
		graphics.setTransform(transform);
		this.template.draw(graphics);
		// The saved transform is put back, so later painting is not affected by the scale and the
		// moves.
		graphics.setTransform(transformOld);
	}

	@Override
	public final void mouseClicked(MouseEvent e)
	{
		
	}

	@Override
	public final void mousePressed(MouseEvent e)
	{
		
	}

	@Override
	public final void mouseReleased(MouseEvent e)
	{
		this.owner.loadTemplate(this.entry.name, this.entry.text, true, true);
		// The parent is repainted so that every tile rechecks its frame against the newly loaded
		// name.
		this.getParent().repaint();
	}

	@Override
	public final void mouseEntered(MouseEvent e)
	{
		this.hovered = true;
		this.repaint();
	}

	@Override
	public final void mouseExited(MouseEvent e)
	{
		this.hovered = false;
		this.repaint();
	}
}
