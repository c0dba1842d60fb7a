/*
 * Turns bold on or off in the attribute's display font to follow the panel's bold checkbox, then
 * refreshes the editor.
 */
package unnamed;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class BoldActionListener implements ActionListener {
	
	private AttributeHost model;
	private EditorApp editor;
	private AttributeSettingsPanel panel;
	
	BoldActionListener(AttributeSettingsPanel panel, AttributeHost model, EditorApp editor) {
		this.panel = panel;
		this.model = model;
		this.editor = editor;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e) {
		
		// update the style of the font
		Font oldFont = panel.target.attribute.getFont();
		int styleCode = oldFont.getStyle();
		// The style code is changed by adding or subtracting Font.BOLD (1). Plain 0 becomes 1 when
		// checked, and bold-italic 3 becomes 2 when cleared. This relies on the box state being
		// the opposite of the font's current bold bit.
		if (panel.boldBox.isSelected())
			styleCode += Font.BOLD;
		else
			styleCode -= Font.BOLD;
		panel.target.attribute.setDisplayFont(oldFont.deriveFont(styleCode));
		editor.onUpdate();
		
	}
	
}
