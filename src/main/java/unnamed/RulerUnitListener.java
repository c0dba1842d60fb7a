/*
 * Stores the unit name picked in the ruler combo into the ruler's unit setting, exactly as the
 * combo shows it, then asks the editor to update.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RulerUnitListener implements ActionListener {
	private ShapeSettingsDialog dialog;
	private RulerObject ruler;
	private EditorApp window;
	private PropertiesPanel panel;

	RulerUnitListener(PropertiesPanel propertiesPanel, ShapeSettingsDialog settingsDialog, RulerObject rulerObject, EditorApp editorApp) {
		this.panel = propertiesPanel;
		this.dialog = settingsDialog;
		this.ruler = rulerObject;
		this.window = editorApp;
	}

	@Override
	public final void actionPerformed(ActionEvent actionEvent) {
		this.ruler.getUnitSetting().value = (String) this.panel.unitCombo.getSelectedItem();
		this.window.onUpdate();
	}
}
