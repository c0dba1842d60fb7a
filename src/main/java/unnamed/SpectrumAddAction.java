package unnamed;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * Adds a copy of the selected spectrum below it, with gaps in the data filled by flat points,
 * as one undoable edit.
 */
public final class SpectrumAddAction extends MenuAction {

	public SpectrumAddAction(final EditorApp app) {
		super(app, "Add Interpolated Copy");
	}

	@Override
	public final void perform() {
		final SpectrumPlot spectrum = SpectrumRangeAction.getSelectedSpectrum(mainWindow);
		if (spectrum == null)
			return;
		final SpectrumPlot copy = spectrum.copyInterpolated();
		final float height = spectrum.getEndPoint().y - spectrum.getStartPoint().y;
		copy.getStartPoint().y += height + 20;
		copy.getEndPoint().y += height + 20;
		mainWindow.getOperations().perform(new AddArrowAction(mainWindow, copy), true);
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
