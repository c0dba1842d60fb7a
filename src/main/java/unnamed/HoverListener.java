/*
 * Tracks the cursor over the molecule drawing and links it to spectrum peaks. On each mouse move
 * it first clears every atom highlight, the hovered fragment and both plots' overlay curves. It
 * then converts the cursor into molecule coordinates by subtracting the overlay centre and
 * dividing by zoom, the inverse of the translate-then-scale used when painting. The nearest atom
 * within range picks a peak containing it: that plot's overlay is set, the peak's atoms are
 * highlighted and spectrum.hoveredFragment is set for the other listeners and the painter to read.
 */
package unnamed;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.util.ArrayList;

import javax.vecmath.Point2f;

/**
 * A listener that highlights the atom under the cursor together with
 * the peak that contains it.
 * 
 *
 */
final class HoverListener implements MouseMotionListener {
	
	private Spectrum spectrum;
	
	HoverListener(final Spectrum spectrum) {
		this.spectrum = spectrum;
	}

	@Override
	public final void mouseDragged(final MouseEvent event) {}

	@Override
	public final void mouseMoved(final MouseEvent event) {
		/* Clear any existing highlights. */
		for (final DrawableMolecule molecule : (ArrayList<DrawableMolecule>) spectrum.molecules) {
			for (final DrawableAtom atom : 
					(ArrayList<DrawableAtom>) molecule.getAtoms()) {
				atom.setHighlighted(false);
			}
		}
		spectrum.hoveredFragment = null;
		
		if (spectrum.horizontalPlot.getAxis() != null) {
			spectrum.horizontalPlot.getAxis().setOverlayData((float[][]) null);
		}
		if (spectrum.verticalPlot.getAxis() != null) {
			spectrum.verticalPlot.getAxis().setOverlayData((float[][]) null);
		}
		
		/* Find the atom nearest to the cursor. */
		final Point2f location = new Point2f(
				(event.getX() - spectrum.overlay.getWidth() / 2) / (float) spectrum.zoom, 
				(event.getY() - spectrum.overlay.getHeight() / 2) / (float) spectrum.zoom);
		Atom3 closest = null;
		// Starts at 20 so only atoms nearer than 20 molecule units qualify; at zoom 2, an atom 30
		// pixels away is 15 units off and counts.
		float distance = 20;
		for (final DrawableMolecule molecule : (ArrayList<DrawableMolecule>) spectrum.molecules) {
			for (final Atom3 atom : (ArrayList<Atom3>) molecule.getAtoms()) {
				float current;
				if ((current = atom.getPosition2D().distance(location)) < distance) {
					distance = current;
					closest = atom;
				}
			}
		}
		
		if (closest != null) {
			/* Find the peak containing this atom. */
			Fragment peak = null;
			// Later matches overwrite earlier ones, so the last peak holding the atom wins.
			for (final Fragment fragment : 
					(ArrayList<Fragment>) spectrum.horizontalPlot.getPeaks()) {
				if (fragment.getAtoms().contains(closest)) {
					peak = fragment;
				}
			}
			// The vertical plot is searched only when no horizontal peak holds the atom.
			if (peak != null) {
				spectrum.horizontalPlot.getAxis().setOverlayData(peak.getPoints());
			} else {
				for (final Fragment fragment : 
						(ArrayList<Fragment>) spectrum.verticalPlot.getPeaks()) {
					if (fragment.getAtoms().contains(closest)) {
						peak = fragment;
					}
				}
				if (peak != null) {
					spectrum.verticalPlot.getAxis().setOverlayData(peak.getPoints());
				}
			}
			if (peak != null) {
				for (final Atom3 atom : peak.getAtoms()) {
					// Atoms that are not DrawableAtom instances are left alone.
					if (atom instanceof DrawableAtom) {
						((DrawableAtom) atom).setHighlighted(true);
					}
				}
				spectrum.hoveredFragment = peak;
			}
		}
		
		// All three views are repainted because highlights and overlay curves may have changed in
		// each.
		spectrum.overlay.repaint();
		spectrum.horizontalPlot.repaint();
		spectrum.verticalPlot.repaint();
	}

}
