/*
 * On each key release, pushes the size typed in the panel's numeric field into the attribute's
 * display font and refreshes the editor.
 */
package unnamed;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

final class AttributeFontSizeListener implements KeyListener {
	
	private AttributeHost model;
	private NumericTextField sizeField;
	private EditorApp editor;
	private AttributeSettingsPanel panel;
	
	AttributeFontSizeListener(AttributeSettingsPanel panel, AttributeHost model, NumericTextField sizeField, EditorApp editor) {
		this.panel = panel;
		this.model = model;
		this.sizeField = sizeField;
		this.editor = editor;
	}
	
	@Override
	public final void keyPressed(KeyEvent e) {}
	
	@Override
	public final void keyReleased(KeyEvent e) {
		int fontSize = sizeField.getIntValue();
		// A value of 0 is skipped, and so is a size equal to the current one, so those keys cause
		// no refresh. Typing 14 over 12 derives a 14-point font with the same family and style.
		if (fontSize != 0 && fontSize != panel.target.attribute.getFont().getSize()) {
			panel.target.attribute.setDisplayFont(panel.target.attribute.getFont().deriveFont((float)fontSize));
			editor.onUpdate();
		}
	}
	
	@Override
	public final void keyTyped(KeyEvent e) {}
	
}
