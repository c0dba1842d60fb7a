package unnamed;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * Opens the perspective window for the selected spectrum. Its changes become one undoable edit; Cancel puts the spectrum back as it was.
 */
public final class SpectrumPeakAction extends MenuAction {

	public SpectrumPeakAction(final EditorApp app) {
		super(app, "Edit Perspective...");
	}

	@Override
	public final void perform() {
		final SpectrumPlot spectrum = SpectrumRangeAction.getSelectedSpectrum(mainWindow);
		if (spectrum == null)
			return;
		final EditedSpectrumPerspective edit = new EditedSpectrumPerspective(mainWindow, spectrum);
		if (new SpectrumPerspectiveDialog(mainWindow, spectrum).initialize()) {
			edit.restore();
			mainWindow.onUpdate();
		} else {
			edit.restoreEdits();
			mainWindow.getOperations().perform(edit, true);
		}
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
