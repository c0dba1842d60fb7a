/*
 * Fits the axes of the first selected spectrum plot to its data through one undoable edit.
 * getSelectedSpectrum also finds the target plot for the add-copy and perspective actions.
 */
package unnamed;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * Fits the selected spectrum's axes to all of its data, as one undoable edit.
 */
public final class SpectrumRangeAction extends MenuAction {

	public SpectrumRangeAction(final EditorApp app) {
		super(app, "Expand Perspective");
	}

	@Override
	public final void perform() {
		final SpectrumPlot spectrum = getSelectedSpectrum(mainWindow);
		// With no spectrum selected, no edit is queued.
		if (spectrum != null)
			mainWindow.getOperations().perform(new ExpandedSpectrumPerspective(mainWindow, spectrum), true);
	}

	/** The first selected spectrum, or null. */
	static SpectrumPlot getSelectedSpectrum(final EditorApp app) {
		// An object counts only if it is a SpectrumPlot of type SPECTRUM. The first match in the
		// selection's order is returned.
		for (final Object o : app.getUndoManager().getSelectedObjects())
			if (o instanceof SpectrumPlot && ((SpectrumPlot) o).getType() == ShapeType.SPECTRUM)
				return (SpectrumPlot) o;
		return null;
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
