package unnamed;

import java.awt.Graphics2D;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

/**
 * The query tool: the pointer marks the atom or bond under it, and a click opens the editor of
 * that atom's or bond's query.
 */
public final class QueryTool extends AbstractEditMode {

	public QueryTool(EditorApp context) {
		super(context);
	}

	@Override
	protected final void onMouseMoved(MouseEvent e) {
		context.getHoverPicker().pick(snapToGrid(e.getX()), snapToGrid(e.getY()), true, false, true, false);
	}

	@Override
	protected final void onMouseReleased(MouseEvent e) {
		context.getObjectEditor().startEditingSelected();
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
