package unnamed;

import java.awt.Graphics2D;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.vecmath.Point2f;

/**
 * Places the template chosen in the template widget (EditState.molecule): each click puts down a
 * copy of it centred at the point, as one undoable edit. The template follows the mouse as a
 * preview.
 */
public final class TemplateTool extends AbstractEditMode {

	public TemplateTool(EditorApp context) {
		super(context);
	}

	@Override
	protected final void onMouseEntered(MouseEvent e) {
		final Molecule4 template = context.getDocument().getEditState().molecule;
		if (template == null || template.getAtoms().isEmpty()) {
			return;
		}
		final Molecule4 placed = template.copy();
		placed.setCenter(new Point2f(snapToGrid(e.getX()), snapToGrid(e.getY())), false);
		final ArrayList molecules = new ArrayList(1);
		molecules.add(placed);
		final AddMoleculesAction edit = new AddMoleculesAction(context, molecules);
		edit.apply();
		context.getUndoRedoController().pushState(edit, true);
		context.markChanged();
		context.onUpdate();
	}

	@Override
	protected final void onMouseClicked(MouseEvent e) {
		// Mouse moves: the preview follows the pointer.
		context.getDocument().getEditState().cursor = new Point2f(snapToGrid(e.getX()), snapToGrid(e.getY()));
		context.onUpdate();
	}

	@Override
	protected final void paintTool(Graphics2D g) {
		final EditState es = context.getDocument().getEditState();
		if (es.molecule == null || es.molecule.getAtoms().isEmpty() || es.cursor == null) {
			return;
		}
		final Point2f center = es.molecule.getCenter(false);
		final Graphics2D preview = (Graphics2D) g.create();
		preview.translate(es.cursor.x - center.x, es.cursor.y - center.y);
		es.molecule.draw(preview);
		preview.dispose();
	}

	@Override
	protected final void onMousePressed(MouseEvent e) {
	}

	@Override
	protected final void onMouseReleased(MouseEvent e) {
	}

	@Override
	protected final void onMouseExited(MouseEvent e) {
	}

	@Override
	protected final void onDeactivate() {
		context.getDocument().getEditState().cursor = null;
	}

	@Override
	protected final void onCancel() {
	}

	@Override
	protected final void onFinish() {
	}

	@Override
	protected final void onKeyPressed(KeyEvent e) {
	}

	@Override
	protected final void onKeyReleased(KeyEvent e) {
	}
}
