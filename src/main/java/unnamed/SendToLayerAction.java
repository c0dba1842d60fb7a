/*
 * Moves the shape in the edit state's secondary slot within the document's drawables list, either
 * one step or to one end, depending on the StackOrder given at construction; position 0 is the
 * back end. The move is a ShapeZOrderAction from the old index to the new one, pushed as one undo
 * entry.
 */
package unnamed;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public final class SendToLayerAction extends MenuAction {
	private final StackOrder order;

	public SendToLayerAction(final EditorApp mainWindow, final StackOrder order) {
		super(mainWindow, "Send " + order.getLabel());
		this.order = order;
	}

	@Override
	public final void perform() {
		final DrawableObject s = (DrawableObject) this.mainWindow.getDocument().getEditState().secondary;
		final int index = this.mainWindow.getDocument().getDrawables().indexOf(s);
		// Only move when the shape is not already at the end it is sent towards
		boolean allowed = true;
		switch (this.order) {
			case BACKWARD:
				allowed = index > 0;
				break;
			case FORWARD:
				allowed = index < this.mainWindow.getDocument().getDrawables().size() - 1;
				break;
			case TO_BACK:
				allowed = index != 0;
				break;
			case TO_FRONT:
				allowed = index != this.mainWindow.getDocument().getDrawables().size() - 1;
		}
		if (allowed) {
			// TO_BACK keeps the default of 0. For example, with five drawables and the shape at
			// index 2, BACKWARD gives 1, FORWARD 3, TO_FRONT 4 and TO_BACK 0.
			int dest = 0;
			switch (this.order) {
				case BACKWARD:
					dest = index - 1;
					break;
				case FORWARD:
					dest = index + 1;
					break;
				case TO_FRONT:
					dest = this.mainWindow.getDocument().getDrawables().size() - 1;
			}
			final ShapeZOrderAction action = new ShapeZOrderAction(this.mainWindow, s, index, dest);
			action.apply();
			this.mainWindow.getUndoRedoController().pushState(action, true);
			this.mainWindow.onUpdate();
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
