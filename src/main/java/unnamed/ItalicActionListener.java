/*
 * Toggles the italic bit of the attribute's display font to follow the panel's italic checkbox,
 * then refreshes the editor, in the same way the bold listener handles bold.
 */
package unnamed;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ItalicActionListener implements ActionListener {
	
	private AttributeHost model;
	private EditorApp editor;
	private AttributeSettingsPanel panel;
	
	ItalicActionListener(AttributeSettingsPanel panel, AttributeHost model, EditorApp editor) {
		this.panel = panel;
		this.model = model;
		this.editor = editor;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e) {
		
		// update the style of the font
		Font oldFont = panel.target.attribute.getFont();
		int styleCode = oldFont.getStyle();
		// Adds or subtracts Font.ITALIC (2). Bold 1 becomes 3 when checked, and italic 2 becomes 0
		// when cleared. This relies on the box state being the opposite of the font's current
		// italic bit.
		if (panel.italicBox.isSelected())
			styleCode += Font.ITALIC;
		else
			styleCode -= Font.ITALIC;
		panel.target.attribute.setDisplayFont(oldFont.deriveFont(styleCode));
		editor.onUpdate();
		
	}
	
}
