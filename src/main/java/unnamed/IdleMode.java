/*
 * An input mode whose hooks are all empty. Only the base class's final handlers act: double-click
 * editors, key shortcuts on the hovered item, Delete and Escape, and the cursor reset in finish.
 * Clicks, drags and moves reach no mode-specific code.
 */
package unnamed;

import java.awt.Graphics2D;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

public final class IdleMode extends AbstractEditMode {
	public IdleMode(EditorApp context) {
		super(context);
	}

	@Override
	protected final void onCancel() {

	}

	@Override
	protected final void onFinish() {

	}

	@Override
	protected final void onMousePressed(MouseEvent e) {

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
