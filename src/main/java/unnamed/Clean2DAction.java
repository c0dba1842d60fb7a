package unnamed;

import java.util.ArrayList;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * Lays the selected structures, or every structure when none is selected, out again in 2D as one
 * undoable step: Clean 2D builds fresh coordinates, Optimize 2D relaxes the drawing with the 2D
 * force field.
 */
public final class Clean2DAction extends MenuAction {

	private final boolean optimize;

	public Clean2DAction(final EditorApp app, final String label, final boolean optimize) {
		super(app, label);
		this.optimize = optimize;
	}

	@Override
	public final void perform() {
		final ArrayList molecules = new ArrayList(this.mainWindow.getUndoManager().getSelectedMolecules());
		if (molecules.isEmpty()) {
			molecules.addAll(this.mainWindow.getUndoManager().getMolecules());
		}
		if (molecules.isEmpty()) {
			return;
		}
		final CompoundAction edit = new CompoundAction(this.mainWindow, getLabel());
		for (final DrawableMolecule molecule : (ArrayList<DrawableMolecule>) molecules) {
			// Built before the layout and captured after it, so the new places land in the undo step.
			final ChangeCoordinatesAction move = new ChangeCoordinatesAction(this.mainWindow, molecule.getAtoms());
			final CoordinateGenerator generator = this.optimize ? new MoleculeLayout() : new FlexibleLayoutGenerator();
			generator.generateCoordinates(molecule);
			move.captureCoordinates();
			edit.getActions().add(move);
			edit.getActions().addAll(generator.getResults());
		}
		this.mainWindow.getUndoRedoController().pushState(edit, true);
		this.mainWindow.markChanged();
		this.mainWindow.refreshDocument();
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
