/*
 * Renames the attribute to the name field's text on each key release. Unlike the display listener,
 * it holds no editor and triggers no refresh.
 */
package unnamed;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

final class NameKeyListener implements KeyListener {
	
	private AttributeHost model;
	private AttributeSettingsPanel panel;
	
	NameKeyListener(AttributeSettingsPanel panel, AttributeHost model) {
		this.panel = panel;
		this.model = model;
	}
	
	@Override
	public final void keyPressed(KeyEvent e) {}
	
	@Override
	public final void keyReleased(KeyEvent e) {
		
		// update the name of the attribute
		panel.target.attribute.setLabel(panel.nameField.getText());
		
	}
	
	@Override
	public final void keyTyped(KeyEvent e) {}
	
}
