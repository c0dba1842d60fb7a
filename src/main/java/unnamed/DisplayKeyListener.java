/*
 * After every key release, copies the display field's text into the attribute's text and refreshes
 * the editor. The drawn label follows typing, and even keys that change nothing, such as arrows,
 * trigger a refresh.
 */
package unnamed;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

final class DisplayKeyListener implements KeyListener {
	
	private AttributeHost model;
	private EditorApp editor;
	private AttributeSettingsPanel panel;
	
	DisplayKeyListener(AttributeSettingsPanel panel, AttributeHost model, EditorApp editor) {
		this.panel = panel;
		this.model = model;
		this.editor = editor;
	}
	
	@Override
	public final void keyPressed(KeyEvent e) {}
	
	@Override
	public final void keyReleased(KeyEvent e) {
		
		// update the display of the attribute
		panel.target.attribute.setText(panel.displayField.getText());
		
		// refresh the editor
		editor.onUpdate();
		
	}
	
	@Override
	public final void keyTyped(KeyEvent e) {}
	
}
