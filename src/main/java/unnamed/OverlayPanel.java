package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.ArrayList;

/**
 * A panel that displays the structures of the spectrum's molecules.
 * 
 *
 */
final class OverlayPanel extends DraggablePanel {
	
	/* The spectrum this overlay belongs to. */
	private Spectrum spectrum;
	
	/**
	 * Constructs a new overlay panel for the specified dialog. The
	 * panel always uses a fixed constraint configuration.
	 * 
	 * @param dialog
	 * 			the instance to track and process drag behavior for
	 * @param constrainX
	 * 			not used
	 * @param constrainY
	 * 			not used
	 */
	OverlayPanel(final Spectrum spectrum, final AbstractDialog dialog, 
			final boolean constrainX, final boolean constrainY) {
		// The constrainX and constrainY arguments are ignored. The superclass always receives
		// false and true.
		super(dialog, false, true);
		this.spectrum = spectrum;
	}
	
	/**
	 * Draws the molecules and the shift of the hovered fragment, if any.
	 * 
	 * @see javax.swing.JComponent#paintComponent(java.awt.Graphics)
	 */
	@Override
	public final void paintComponent(final Graphics g) {
		super.paintComponent(g);
		if (!spectrum.molecules.isEmpty()) {
			final Graphics2D g2 = (Graphics2D) g;
			GraphicsUtil.setQualityHints(g2);
			// Molecule coordinates are centred on the panel and scaled by the zoom. HoverListener
			// applies the inverse mapping.
			g2.translate(getWidth() / 2, getHeight() / 2);
			g2.scale(spectrum.zoom, spectrum.zoom);
			for (final DrawableMolecule molecule : (ArrayList<DrawableMolecule>) spectrum.molecules) {
				molecule.paint(g2);
			}
			// The transform is undone in reverse order so the shift label is drawn in plain panel
			// pixels.
			g2.scale(1.0 / spectrum.zoom, 1.0 / spectrum.zoom);
			g2.translate(-getWidth() / 2, -getHeight() / 2);
			
			if (spectrum.hoveredFragment != null) {
				g2.setFont(Preferences.font12);
				g2.setColor(Color.BLACK);
				final String shift = TextMetrics.formatter.primary.format(
						spectrum.hoveredFragment.getShift()) + "\u03b4";
				final Dimension d = TextMetrics.DEFAULT.measure(g2, shift, g2.getFont());
				// The label is centred horizontally, with its baseline one text height below the
				// top edge.
				g2.drawString(shift, getWidth() / 2 - (float) d.getWidth() / 2,  
						(float) d.getHeight());
			}
		}
	}
	
}
