package unnamed;

import javax.swing.JOptionPane;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * Lays the selected structures and objects, or the whole document when nothing is selected, out in
 * a grid of the given number of columns on the page.
 */
public final class GridAction extends MenuAction {

	public GridAction(final EditorApp app) {
		super(app, "Arrange in Grid...");
	}

	@Override
	public final void perform() {
		final EditorSelection selection = this.mainWindow.getUndoManager();
		final String answer = JOptionPane.showInputDialog(this.mainWindow.getWindows().getFrame(), "Columns:", "5");
		if (answer == null) {
			return;
		}
		final int columns;
		try {
			columns = Integer.parseInt(answer.trim());
		} catch (final NumberFormatException e) {
			return;
		}
		if (columns < 1) {
			return;
		}
		final boolean all = !selection.hasSelection();
		this.mainWindow.getOperations().partitionIntoGrid(true,
				all ? this.mainWindow.getDocument().getMolecules() : selection.getSelectedMolecules(),
				all ? this.mainWindow.getDocument().getDrawables() : selection.getSelectedObjects(), Axis.HORIZONTAL, columns);
		this.mainWindow.onUpdate();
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
