/*
 * Handles the Include box for the end arrow. Ticking attaches the panel's endArrow as the pair's
 * tail, keeping any edits made while it was unticked; unticking removes the tail. The dialog's end
 * ArrowPanel is then pointed at the current tail, and the editor updates.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

final class EndArrowToggleListener implements ActionListener {
	private ShapeSettingsDialog dialog;
	private JCheckBox checkBox;
	private ArrowPair arrowed;
	private EditorApp window;
	private PropertiesPanel panel;

	EndArrowToggleListener(PropertiesPanel propertiesPanel, ShapeSettingsDialog settingsDialog, JCheckBox jCheckBox, ArrowPair arrowPair, EditorApp editorApp) {
		this.panel = propertiesPanel;
		this.dialog = settingsDialog;
		this.checkBox = jCheckBox;
		this.arrowed = arrowPair;
		this.window = editorApp;
	}

	@Override
	public final void actionPerformed(ActionEvent actionEvent) {
		if (this.checkBox.isSelected())
			this.arrowed.setTail(this.panel.endArrow);
		else
			this.arrowed.setTail(null);
		this.panel.dialog.endArrowPanel.setArrow(this.arrowed.getTail());
		this.window.onUpdate();
	}
}
