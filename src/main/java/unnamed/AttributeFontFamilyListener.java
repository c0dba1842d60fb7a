/*
 * Applies the family picked in the panel's font combo box to the attribute's display font when its
 * popup closes, then asks the editor to refresh.
 */
package unnamed;

import java.awt.Font;

import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

final class AttributeFontFamilyListener implements PopupMenuListener {
	
	private AttributeHost model;
	private EditorApp editor;
	private AttributeSettingsPanel panel;
	
	AttributeFontFamilyListener(AttributeSettingsPanel panel, AttributeHost model, EditorApp editor) {
		this.panel = panel;
		this.model = model;
		this.editor = editor;
	}
	
	@Override
	public final void popupMenuCanceled(PopupMenuEvent e) {}

	@Override
	public final void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
		// Style and size are taken from the font in use before the change, so only the family is
		// replaced. For example, a bold 12-point font stays bold and 12-point.
		Font oldFont = panel.target.attribute.getFont();
		panel.target.attribute.setDisplayFont(new Font(panel.fontFamily.getSelectedFamily(), oldFont.getStyle(), oldFont.getSize()));
		editor.onUpdate();
	}

	@Override
	public final void popupMenuWillBecomeVisible(PopupMenuEvent e) {}
	
}
