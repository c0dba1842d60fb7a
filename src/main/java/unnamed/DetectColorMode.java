package unnamed;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

/**
 * The color palette's detect mode: a press on an atom, bond, shape or label makes its color the
 * palette's current color, and the select tool takes over again.
 */
public final class DetectColorMode extends AbstractEditMode {
	public DetectColorMode(EditorApp context) {
		super(context);
	}

	/** The color an item is drawn in: an atom's text, a bond's line, a shape's border, a label's text. */
	static Color colorOf(Drawable item) {
		if (item instanceof DrawableAtom)
			return ((DrawableAtom) item).getTextColor();
		if (item instanceof DrawableBond)
			return ((DrawableBond) item).getColor();
		if (item instanceof DrawableObject)
			return ((DrawableObject) item).getBorderColor();
		if (item instanceof TextAttribute)
			return ((TextAttribute) item).getColor();
		return null;
	}

	@Override
	protected final void onMousePressed(MouseEvent e) {
		Color color = colorOf(context.getDocument().getEditState().secondary);
		if (color != null) {
			((ColorPanel2) context.getToolBarManager().getDrawBar().getColorButton()).addRecentColor(color, true, false);
			context.getTools().cancel();
		}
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
	protected final void onDeactivate() {
	}

	@Override
	protected final void onKeyReleased(KeyEvent e) {
	}

	@Override
	protected final void onMouseDragged(MouseEvent e) {
	}

	@Override
	protected final void onMouseMoved(MouseEvent e) {
	}

	@Override
	protected final void onMouseEntered(MouseEvent e) {
	}

	@Override
	protected final void onMouseReleased(MouseEvent e) {
	}

	@Override
	protected final void paintTool(Graphics2D g) {
	}
}
