/*
 * Adds a predicted NMR spectrum of the selected structure to the document. The public constructor
 * builds a parent entry with no nucleus and two children, one for hydrogen and one for carbon.
 * Only a child does any work when performed. It predicts the spectrum of the first selected
 * molecule, sets the plot's box under the selection, and adds the plot as an undoable edit.
 */
package unnamed;

import java.util.ArrayList;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;
import javax.vecmath.Point2f;

/**
 * Predicts the 1H or 13C NMR spectrum of the selected structure and adds it to the document below
 * the selection, as one undoable edit. The menu item holds one child for each nucleus.
 */
public final class SpectrumCalibrateAction extends MenuAction {

	private final Element3 nucleus;

	public SpectrumCalibrateAction(final EditorApp app) {
		super(app, "Predict NMR Spectrum");
		this.nucleus = null;
		addChild(new SpectrumCalibrateAction(app, Element3.HYDROGEN, "1H NMR"));
		addChild(new SpectrumCalibrateAction(app, Element3.CARBON, "13C NMR"));
	}

	private SpectrumCalibrateAction(final EditorApp app, final Element3 nucleus, final String label) {
		super(app, label);
		this.nucleus = nucleus;
	}

	@Override
	public final void perform() {
		final ArrayList molecules = mainWindow.getUndoManager().getSelectedMolecules();
		// The parent entry has no nucleus, so performing it does nothing; an empty selection also
		// does nothing.
		if (nucleus == null || molecules.isEmpty())
			return;
		final SpectrumPredictor predictor = new SpectrumPredictor(MoleculePreparer.prepare((DrawableMolecule) molecules.get(0)));
		// The secondary molecule is empty, so only the selected molecule is predicted.
		predictor.setSecondaryMolecule(new DrawableMolecule());
		final SpectrumPlot plot = predictor.predict(nucleus);
		final Point2f min = mainWindow.getUndoManager().getSelectionMin();
		final Point2f max = mainWindow.getUndoManager().getSelectionMax();
		// Without a selection minimum the plot starts at the origin. Otherwise, selection min (10,
		// 5) and max (90, 60) give a start of (10, 80).
		final Point2f start = min == null ? new Point2f() : new Point2f(min.x, max.y + 20);
		plot.setStartPoint(start);
		// The end point is the start moved by (400, 200), so the plot fills a 400 by 200 box.
		plot.setEndPoint(new Point2f(start.x + 400, start.y + 200));
		mainWindow.getOperations().perform(new AddArrowAction(mainWindow, plot), true);
	}

	@Override
	public final void customizeItem(final JMenuItem item) {
	}

	@Override
	public final void customizeItem(final JMenuItem item, final int index) {
	}

	@Override
	public final String getIconName() {
		return null;
	}

	@Override
	public final KeyStroke getDefaultKeyStroke() {
		return null;
	}
}
