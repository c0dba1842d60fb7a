/*
 * Each pointer move runs the hover picker at the grid-snapped position. A release deletes whatever
 * the edit state then holds as secondary, through one RemoveAtomsEdit that is applied before it is
 * pushed for undo. Presses, drags, keys and painting do nothing.
 */
package unnamed;

import java.awt.Graphics2D;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

/**
 * The eraser: moving the pointer marks the atom, bond or object under it, and a click removes it
 * as one undoable edit, an atom together with its bonds.
 */
public final class EraserTool extends AbstractEditMode {

	public EraserTool(EditorApp context) {
		super(context);
	}

	@Override
	protected final void onMouseMoved(MouseEvent e) {
		context.getHoverPicker().pick(snapToGrid(e.getX()), snapToGrid(e.getY()), true, true, true, true);
	}

	@Override
	protected final void onMouseReleased(MouseEvent e) {
		// The target comes from the edit state's secondary, not from the release position; nothing
		// is removed when it is not an atom, bond or object.
		final Drawable item = context.getDocument().getEditState().secondary;
		final ArrayList atoms = new ArrayList();
		final ArrayList bonds = new ArrayList();
		final ArrayList objects = new ArrayList();
		if (item instanceof DrawableAtom) {
			atoms.add(item);
			// The atom's bonds go into the same edit, so a single undo restores the atom and its
			// bonds together.
			bonds.addAll(((DrawableAtom) item).getBonds());
		} else if (item instanceof DrawableBond) {
			bonds.add(item);
		} else if (item instanceof DrawableObject) {
			objects.add(item);
		} else {
			return;
		}
		// Hover state is cleared before the edit is built, and only when there is something to
		// remove.
		clearHoverState();
		final RemoveAtomsEdit edit = new RemoveAtomsEdit(context, atoms, bonds, objects);
		edit.apply();
		context.getUndoRedoController().pushState(edit, true);
		context.markChanged();
		context.onUpdate();
	}

	@Override
	protected final void onCancel() {
		context.getCursors().useLabelCursor();
	}

	@Override
	protected final void onFinish() {
		clearHoverState();
	}

	@Override
	protected final void onDeactivate() {
		clearHoverState();
	}

	@Override
	protected final void onMousePressed(MouseEvent e) {
	}

	@Override
	protected final void onKeyPressed(KeyEvent e) {
	}

	@Override
	protected final void onKeyReleased(KeyEvent e) {
	}

	@Override
	protected final void onMouseDragged(MouseEvent e) {
	}

	@Override
	protected final void onMouseEntered(MouseEvent e) {
	}

	@Override
	protected final void paintTool(Graphics2D g) {
	}
}
