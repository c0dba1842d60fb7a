/*
 * Builds the matrices submenu: a repeat-last item, a separator, then one MatrixDetailsAction for
 * each matrix kind, each pairing a matrix object with its menu label. The menu does nothing when
 * chosen and supplies no icon or shortcut.
 */
package unnamed;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * Submenu of the graph matrices. Its first item repeats the matrix last shown, which each
 * MatrixDetailsAction records through getLastChosenAction.
 */
public final class MatrixMenu extends MenuAction {
	private final LastChosenAction lastChosenAction;

	public MatrixMenu(EditorApp mainWindow) {
		super(mainWindow, "Matrices");
		// The repeat item is added first and also kept in a field, so getLastChosenAction hands
		// the same instance to the detail actions that update it.
		this.addChild(this.lastChosenAction = new LastChosenAction(mainWindow));
		this.appendSeparator();
		// The same WeightedAdjacencyMatrix class serves two entries: its flag is false for the
		// plain entry and true for the weighted one.
		this.addChild(new MatrixDetailsAction(mainWindow, new WeightedAdjacencyMatrix(false), "Adjacency Matrix"));
		this.addChild(new MatrixDetailsAction(mainWindow, new WeightedAdjacencyMatrix(true), "Weighted Adjacency Matrix"));
		this.addChild(new MatrixDetailsAction(mainWindow, new DistanceMatrix(), "Distance Matrix"));
		this.addChild(new MatrixDetailsAction(mainWindow, new DetourMatrix(), "Detour Matrix"));
		this.addChild(new MatrixDetailsAction(mainWindow, new IncidenceMatrix(), "Incidence Matrix"));
		this.addChild(new MatrixDetailsAction(mainWindow, new LaplacianMatrix(), "Laplacian Matrix"));
		this.addChild(new MatrixDetailsAction(mainWindow, new ValenceDiagonalMatrix(), "Valence Diagonal Matrix"));
	}

	public final LastChosenAction getLastChosenAction() {
		return this.lastChosenAction;
	}

	@Override
	public final void perform() {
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
