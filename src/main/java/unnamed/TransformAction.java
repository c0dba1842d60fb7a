/*
 * Builds a Distribute menu entry with two children, horizontal and vertical. The parent's own
 * hooks do nothing. Each child spreads the current selection's molecules and objects along its
 * axis through the app's operations and then refreshes the views.
 */
package unnamed;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * The Distribute submenu: spreads the selected structures and objects evenly across the page,
 * left to right or top to bottom.
 */
public final class TransformAction extends MenuAction {

	public TransformAction(final EditorApp app) {
		super(app, "Distribute");
		// The children are added in this order, so Horizontally appears above Vertically.
		addChild(new DistributeAction(app, Axis.HORIZONTAL));
		addChild(new DistributeAction(app, Axis.VERTICAL));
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

	/** One direction of the Distribute submenu, as one undoable edit. */
	private static final class DistributeAction extends MenuAction {

		private final Axis axis;

		DistributeAction(final EditorApp app, final Axis axis) {
			// Any axis other than HORIZONTAL gets the label "Vertically".
			super(app, axis == Axis.HORIZONTAL ? "Horizontally" : "Vertically");
			this.axis = axis;
		}

		@Override
		public final void perform() {
			final EditorSelection selection = this.mainWindow.getUndoManager();
			// With nothing selected, nothing is distributed and the views are not refreshed.
			if (!selection.hasSelection()) {
				return;
			}
			// Only the selected molecules and objects are passed, each group taken from the
			// selection, and the axis chooses the direction.
			this.mainWindow.getOperations().distributeObjects(true, selection.getSelectedMolecules(), selection.getSelectedObjects(), this.axis, null);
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
}
