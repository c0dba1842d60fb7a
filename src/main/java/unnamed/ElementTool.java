/*
 * A text tool: moving the pointer picks hover targets with text labels filtered and switches
 * between label and text cursors, and a click opens a label edit on a hovered atom or a new text
 * edit elsewhere. A click while an edit is open cancels it instead. The stored element symbol,
 * carbon by default, is read by the base class's paintOverlay to give a preview atom that symbol.
 */
package unnamed;

import java.awt.Graphics2D;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

/**
 * Label tool: a move places a text label, and a click anchors on a hovered atom or starts a new
 * text.
 */
public final class ElementTool extends AbstractEditMode {
	/**
	 * Starts as carbon; paintOverlay changes the preview atom's symbol only when this differs from
	 * carbon.
	 */
	private String elementSymbol = Element3.CARBON.getSymbol();

	public ElementTool(EditorApp context) {
		super(context);
	}

	@Override
	protected final void onCancel() {
		context.getCursors().useLabelCursor();
	}

	@Override
	protected final void onFinish() {
		if(context.getObjectEditor().isEditing())
			context.getObjectEditor().cancelEdit();
		clearHoverState();
	}

	@Override
	protected final void onMousePressed(MouseEvent e) {

	}

	@Override
	protected final void onMouseMoved(MouseEvent e) {
		if(context.getObjectEditor().isEditing())
			return;

		// The TextLabel filter is added just for this pick and cleared right after, so no other
		// pick sees it.
		context.getHoverPicker().getShapeFilter().add(TextLabel.class);
		context.getHoverPicker().pick(BondDrawMode.snapToGrid(e.getX()),
				BondDrawMode.snapToGrid(e.getY()),
				true, false, false, true);
		context.getHoverPicker().getShapeFilter().clear();
		// The cursor shows whether the move left a hover target.
		if(context.getDocument().getEditState().secondary == null)
			context.getCursors().useLabelCursor();
		else
			context.getCursors().setCursorAll(CursorManager2.textCursor);
	}

	@Override
	protected final void onKeyPressed(KeyEvent e) {

	}

	@Override
	protected final void onDeactivate() {
		if(context.getObjectEditor().isEditing())
			context.getObjectEditor().cancelEdit();
	}

	@Override
	protected final void onKeyReleased(KeyEvent e) {

	}

	@Override
	protected final void onMouseDragged(MouseEvent e) {

	}

	@Override
	protected final void onMouseEntered(MouseEvent e) {
		// A click during an open edit only cancels that edit; a second click is needed to start a
		// new one.
		if(context.getObjectEditor().isEditing()) {
			onDeactivate();
			return;
		}
		else if(context.getDocument().getEditState().secondary instanceof DrawableAtom) {
			context.getCursors().useLabelCursor();
			context.getObjectEditor().startNewLabelEdit(BondDrawMode.snapToGrid(e.getX()),
					BondDrawMode.snapToGrid(e.getY()));
		}
		else {
			context.getCursors().useLabelCursor();
			context.getObjectEditor().startNewTextEdit(BondDrawMode.snapToGrid(e.getX()),
					BondDrawMode.snapToGrid(e.getY()));
		}
	}

	@Override
	protected final void onMouseReleased(MouseEvent e) {

	}

	@Override
	protected final void paintTool(Graphics2D g) {

	}

	public final String getElementSymbol() {
		return elementSymbol;
	}

	public final void setElementSymbol(String elementSymbol) {
		this.elementSymbol = elementSymbol;
	}
}
