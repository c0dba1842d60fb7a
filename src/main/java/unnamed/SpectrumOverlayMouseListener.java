/*
 * Handles mouse exit and release for the spectrum's molecule view. Leaving clears every atom
 * highlight, the hovered fragment and both plots' overlay curves, undoing what mouse moves set.
 * Releasing the button opens a SelectionDialog only while a fragment is hovered.
 */
package unnamed;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;

/**
 * A listener class to handle mouse events.
 * 
 */
final class SpectrumOverlayMouseListener implements MouseListener {

	private EditorApp window;
	private Spectrum spectrum;
	
	SpectrumOverlayMouseListener(final Spectrum spectrum, final EditorApp window) {
		this.spectrum = spectrum;
		this.window = window;
	}

	@Override
	public final void mouseClicked(final MouseEvent event) {}

	@Override
	public final void mouseEntered(final MouseEvent event) {}

	@Override
	public final void mouseExited(final MouseEvent event) {
		for (final DrawableMolecule molecule : (ArrayList<DrawableMolecule>) spectrum.molecules) {
			for (final DrawableAtom atom : 
					(ArrayList<DrawableAtom>) molecule.getAtoms()) {
				atom.setHighlighted(false);
			}
		}
		// No repaint is requested here, so the cleared state appears on the next paint.
		spectrum.hoveredFragment = null;
		if (spectrum.horizontalPlot.getAxis() != null) {
			spectrum.horizontalPlot.getAxis().setOverlayData((float[][]) null);
		}
		if (spectrum.verticalPlot.getAxis() != null) {
			spectrum.verticalPlot.getAxis().setOverlayData((float[][]) null);
		}
	}

	@Override
	public final void mousePressed(final MouseEvent event) {}

	@Override
	public final void mouseReleased(final MouseEvent event) {
		// Set by mouse moves and cleared on exit, so a release with nothing hovered does nothing.
		if (spectrum.hoveredFragment != null) {
			new SelectionDialog(window, spectrum);
		}
	}

}
