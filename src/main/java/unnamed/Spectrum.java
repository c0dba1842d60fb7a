package unnamed;

import java.awt.GridBagConstraints;
import java.awt.datatransfer.Transferable;
import java.awt.event.ComponentEvent;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

import javax.vecmath.Point2f;

/**
 * The NMR window: the latest molecule of the document with its hydrogens, above its predicted
 * proton spectrum (horizontal plot) and carbon spectrum (vertical plot). Hovering an atom or a
 * peak highlights the peak with its atoms.
 */
public final class Spectrum extends AbstractDialog {

	/* The prepared copies shown in the overlay, centred on the origin. */
	final ArrayList molecules = new ArrayList();
	/* The peak under the cursor, or null. */
	Fragment hoveredFragment;
	final SpectrumPanel horizontalPlot;
	final SpectrumPanel verticalPlot;
	final OverlayPanel overlay;
	/* Screen pixels per molecule unit in the overlay. */
	double zoom = 1;

	public Spectrum(final EditorApp app) {
		super(app, 350, 450, "NMR Spectra", "nmr");
		overlay = new OverlayPanel(this, this, false, true);
		overlay.addMouseMotionListener(new HoverListener(this));
		overlay.addMouseListener(new SpectrumOverlayMouseListener(this, app));
		panel = overlay;
		horizontalPlot = new SpectrumPanel(app, this, "proton", false);
		verticalPlot = new SpectrumPanel(app, this, "carbon", true);
		// the packed window takes the widget's size; the overlay and each plot get a row of it
		contentPanel.setPreferredSize(getSize());
		final GridConstraints constraints = new GridConstraints();
		constraints.fill = GridBagConstraints.BOTH;
		constraints.weighty = 0.4f;
		contentPanel.add(overlay, constraints);
		for (final SpectrumPanel plot : new SpectrumPanel[] {horizontalPlot, verticalPlot}) {
			constraints.nextRow().fill = GridBagConstraints.BOTH;
			constraints.weighty = 0.3f;
			contentPanel.add(plot, constraints);
		}
	}

	@Override
	public final void init() {
	}

	/**
	 * Predicts both spectra again for the document's latest molecule. With no molecule the plots
	 * are cleared.
	 */
	@Override
	public final void refresh() {
		molecules.clear();
		hoveredFragment = null;
		horizontalPlot.setAxis(null);
		verticalPlot.setAxis(null);
		final ArrayList atoms = listMediator.getDocument().getAtoms();
		if (!atoms.isEmpty()) {
			final DrawableMolecule molecule = MoleculePreparer.prepare(((DrawableAtom) atoms.get(atoms.size() - 1)).getMolecule());
			molecule.setCenter(new Point2f(), false);
			// its labels follow the atoms to their new places, as in the template previews
			new LabelManager(molecule.getAtoms(), molecule.getBonds()).getLabelLayouter().layoutLabels();
			molecules.add(molecule);
			show(molecule, Element3.HYDROGEN, horizontalPlot);
			show(molecule, Element3.CARBON, verticalPlot);
		}
		fitZoom();
		horizontalPlot.refresh();
		verticalPlot.refresh();
		repaint();
	}

	private static void show(final DrawableMolecule molecule, final Element3 type, final SpectrumPanel plot) {
		final SpectrumPredictor predictor = new SpectrumPredictor(molecule);
		// Only the document's molecule is predicted, so the secondary one is empty.
		predictor.setSecondaryMolecule(new DrawableMolecule());
		plot.setAxis(predictor.predict(type));
		final ArrayList peaks = new ArrayList();
		for (final Fragment fragment : predictor.getPeaks()) {
			if (!fragment.getAtoms().isEmpty()) peaks.add(fragment);
		}
		plot.setPeaks(peaks);
	}

	/* Scales the molecules to fit the overlay, never above the drawing size. */
	private void fitZoom() {
		zoom = 1;
		for (final DrawableMolecule molecule : (ArrayList<DrawableMolecule>) molecules) {
			final Rectangle2D bounds = molecule.getBounds();
			if (bounds.getWidth() > 0 && bounds.getHeight() > 0 && overlay.getWidth() > 0) {
				zoom = Math.min(1, 0.9 * Math.min(overlay.getWidth() / bounds.getWidth(), overlay.getHeight() / bounds.getHeight()));
			}
		}
	}

	@Override
	public final void componentResized(final ComponentEvent event) {
		fitZoom();
		horizontalPlot.refresh();
		verticalPlot.refresh();
	}

	@Override
	public final Transferable getTransferable() {
		return null;
	}

	public final ArrayList getMolecules() {
		return molecules;
	}

	public final OverlayPanel getOverlay() {
		return overlay;
	}

	/** The peak that a click opens in the selection dialog: the hovered one. */
	public final Fragment getSelection() {
		return hoveredFragment;
	}

	public final void setHoveredFragment(final Fragment fragment) {
		hoveredFragment = fragment;
	}
}
