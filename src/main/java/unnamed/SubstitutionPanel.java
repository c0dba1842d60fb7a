/*
 * Shows the molecule currently loaded by the TemplateChooser as a scaled preview and lets the user
 * pick the substitution point by clicking an atom. updateScale fits and centres the template by
 * moving its stored atom positions, and paintComponent draws through the same scale factor. Mouse
 * points are therefore divided by that factor before they are compared with atom positions. Moving
 * the mouse marks the nearest atom within the hover distance as hovered. Releasing the mouse makes
 * that atom active and writes its index into the chooser's selectedIndex. The template belongs to
 * the chooser and is read through getTemplate on every event.
 */
package unnamed;

import java.util.ArrayList;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.Ellipse2D;

public final class SubstitutionPanel extends DraggablePanel implements MouseListener, MouseMotionListener
{
	private final EditorApp project;
	private final TemplateChooser templates;
	
	/**
	 * Factor from template coordinates to panel pixels; only updateScale writes it, and both
	 * painting and hit testing read it.
	 */
	private double scale;
	
	public SubstitutionPanel(final EditorApp project, final TemplateChooser templates)
	{
		super(templates, false, false);
		
		this.project = project;
		this.templates = templates;
		
		this.addMouseListener(this);
		this.addMouseMotionListener(this);
		
		// The chooser places this panel in BorderLayout.NORTH, where this preferred height of 250
		// decides how tall the preview is.
		this.setPreferredSize(new Dimension(100, 250));
	}
	
	/**
	 * Returns early, keeping the previous scale, when there is no template or it has no atoms.
	 * Example: a 400 by 100 template in a 200 by 250 panel with a shadow size of 5 gives a border
	 * of 10; the width overflows, scaleWidth = 190 / 400 = 0.475 and scaleHeight = 240 / 100 =
	 * 2.4, the smaller one wins, and the margin factor gives 0.475 * 0.92 = 0.437.
	 */
	protected final void updateScale()
	{
		final var debugMode = EditorApp.debugMode;
		
		if (this.templates.getTemplate() == null || this.templates.getTemplate().getAtoms().isEmpty())
		{
			return;
		}
		
		final var bounds = Bounds.compute(this.templates.getTemplate().getAtoms(), this.templates.getTemplate().getBonds(), null, true);
		
		final float canvasWidth = this.getWidth();
		final float canvasHeight = this.getHeight();
		
		//Compute scale
		this.scale = 1;
		// Shadow size shifted left by one, i.e. doubled, to reserve room on both sides.
		final int minimumBorder = SwingUtil.shadowBorder.getShadowSize() << 1;
		// Only shrinks: a template that already fits keeps scale 1 before the margin factor.
		if (bounds.getHeight() > canvasHeight - minimumBorder || bounds.getWidth() > canvasWidth - minimumBorder)
		{
			final var scaleHeight = (canvasHeight - minimumBorder) / bounds.getHeight();
			final var scaleWidth = (canvasWidth - minimumBorder) / bounds.getWidth();
			
			//Scale definitely with smallest of the two scales
			this.scale = Math.min(scaleHeight, scaleWidth);
		}
		
		//Reduce scale a bit to increase margins
		this.scale *= 0.92;
		
		//Center
		final float sceneWidth = (float) (canvasWidth / this.scale / 2);
		final float sceneHeight = (float) (canvasHeight / this.scale / 2);
		
		// sceneWidth and sceneHeight are the panel centre in unscaled template units; these deltas
		// move the bounds centre onto that point.
		final float deltaX = sceneWidth - (float) bounds.getCenterX();
		final float deltaY = sceneHeight - (float) bounds.getCenterY();
		
		// Positions are rewritten in place, so each call recentres from the current positions;
		// selection and highlight flags are cleared at the same time.
		for (final DrawableAtom atom : (ArrayList<DrawableAtom>) this.templates.getTemplate().getAtoms())
		{
			atom.setPosition(atom.getPosition().x + deltaX, atom.getPosition().y + deltaY);
			atom.setSelected(false);
			atom.setHighlighted(false);
		}
		
		// Relayout and label layout run after the move so they work from the new positions.
		this.templates.getTemplate().relayout();
		new LabelManager(this.templates.getTemplate().getAtoms(), this.templates.getTemplate().getBonds()).getLabelLayouter().layoutLabels();
		
		this.repaint();
	}
	
	@Override
	public final void paintComponent(final Graphics g)
	{
		super.paintComponent(g);
		final var graphics = (Graphics2D) g;
		GraphicsUtil.setQualityHints(graphics);
		
		
		// With no template loaded, only the main drawing canvas is asked to repaint and this panel
		// draws just the legend.
		if (this.templates.getTemplate() == null)
		{
			this.project.getWindows().getCanvas().repaint();
		}
		
		//paint template structure
		if (this.templates.getTemplate() != null)
		{
			// The inverse scale afterwards restores the transform, so the legend below is drawn in
			// plain panel pixels.
			graphics.scale(this.scale, this.scale);
			this.templates.getTemplate().draw(graphics);
			graphics.scale(1 / this.scale, 1 / this.scale);
		}
		
		//Legend marker for the substitution point
		final var headerDiameter = Settings.hoverDiameter.value;
		graphics.setColor(Settings.colorSelected.value);
		// Legend circle at (2, 2); the text starts 5 pixels to its right, with its baseline level
		// with the circle's bottom.
		graphics.draw(new Ellipse2D.Float(2, 2, headerDiameter, headerDiameter));
		
		graphics.setFont(Settings.font12);
		graphics.drawString("Substitution Point", headerDiameter + 2 + 5, headerDiameter + 2);
	}

	@Override
	public final void mouseClicked(final MouseEvent e)
	{
		
	}

	@Override
	public final void mouseEntered(final MouseEvent e)
	{
		
	}

	@Override
	public final void mouseExited(final MouseEvent e)
	{
		if (this.templates.getTemplate() == null)
		{
			return;
		}
		
		//If the mouse leaves the SubstitutionPanel, no atom is hovered anymore
		for (final DrawableAtom atom : (ArrayList<DrawableAtom>) this.templates.getTemplate().getAtoms())
		{
			// Only clears flags; no repaint is requested here.
			atom.setHovered(false);
		}
	}

	@Override
	public final void mousePressed(final MouseEvent e)
	{
		
	}

	@Override
	public final void mouseReleased(final MouseEvent e)
	{
		if (this.templates.getTemplate() == null || this.templates.getTemplate().getAtoms().isEmpty())
		{
			return;
		}
		
		DrawableAtom selectedAtom = null;
		
		//Look for new active atom
		double minDistance = Double.POSITIVE_INFINITY;
		// Converts the pixel point to template coordinates; Point fields are ints, so the result
		// is truncated, e.g. x = 100 at scale 0.437 becomes 228.
		final var location = e.getPoint();
		location.x /= this.scale;
		location.y /= this.scale;
		for (final DrawableAtom atom : (ArrayList<DrawableAtom>) this.templates.getTemplate().getAtoms())
		{
			// The first atom that was already active becomes the fallback, so a release that hits
			// no atom keeps the old substitution point even though every flag is cleared in this
			// loop.
			if (selectedAtom == null && atom.isActive())
			{
				selectedAtom = atom;
			}
			
			//Unset hover and active status of all atoms
			atom.setHovered(false);
			atom.setActive(false);
			
			//Determine distance of mouse to this atom
			final double distance = atom.getPosition2D().distance(GeometryUtil.fromPoint(location));
			
			//Choose minimum (only positive colliders)
			if (distance < minDistance && distance < Settings.drawingHoverDistance.value)
			{
				minDistance = distance;
				selectedAtom = atom;
			}
		}
		
		//Set active atom
		if (selectedAtom != null)
		{
			// The index in the template's atom list is what the chooser reports through
			// getSelectedIndex.
			this.templates.selectedIndex = this.templates.getTemplate().getAtoms().indexOf(selectedAtom);
			selectedAtom.setActive(true);
		}
		
		this.repaint();
		
		// Runs after every release that reaches this point, even when the active atom did not
		// change.
		this.project.getUndoManager().select(this.project.getDocument().getAtoms(), null);
		this.project.refreshDocument();
	}

	@Override
	public final void mouseDragged(final MouseEvent e)
	{
		
	}

	@Override
	public final void mouseMoved(final MouseEvent e)
	{
		// Same nearest-atom search as mouseReleased, with no fallback, so at most one atom ends up
		// hovered.
		if (this.templates.getTemplate() == null || this.templates.getTemplate().getAtoms().isEmpty())
		{
			return;
		}
		
		DrawableAtom hoverAtom = null;
		
		double minDistance = Double.POSITIVE_INFINITY;
		final var location = e.getPoint();
		location.x /= this.scale;
		location.y /= this.scale;
		for (final DrawableAtom atom : (ArrayList<DrawableAtom>) this.templates.getTemplate().getAtoms())
		{
			//Unset hover status of all atoms
			atom.setHovered(false);
			
			final double distance = atom.getPosition2D().distance(GeometryUtil.fromPoint(location));
			
			//Choose minimum (only positive colliders)
			if (distance < minDistance && distance < Settings.drawingHoverDistance.value)
			{
				minDistance = distance;
				hoverAtom = atom;
			}
		}
		
		//Hover
		if (hoverAtom != null)
		{
			hoverAtom.setHovered(true);
		}
		
		this.repaint();
	}
}
