/*
 * Keeps the generator's hyperlink URL setting equal to the text of the link field shown for
 * hyperlink components.
 */
package unnamed;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JTextField;

final class HyperlinkKeyListener implements KeyListener {

	private JTextField field;
	private TypeSelectListener owner;

	HyperlinkKeyListener(TypeSelectListener owner, JTextField field) {
		this.owner = owner;
		this.field = field;
	}

	@Override
	public final void keyPressed(KeyEvent e) {}

	@Override
	public final void keyReleased(KeyEvent e) {
		// Reading the field on key release sees its text after the keystroke has been applied.
		owner.owner.hyperURL.value = field.getText();
	}

	@Override
	public final void keyTyped(KeyEvent e) {}
}
