/*
 * Handles the Include box for the start arrow. Ticking attaches the panel's startArrow as the
 * pair's head, keeping any edits made while it was unticked; unticking removes the head. The
 * dialog's start ArrowPanel is then pointed at the current head, and the editor updates.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

final class StartArrowToggleListener implements ActionListener {
	private ShapeSettingsDialog dialog;
	private JCheckBox checkBox;
	private ArrowPair arrowed;
	private EditorApp window;
	private PropertiesPanel panel;

	StartArrowToggleListener(PropertiesPanel propertiesPanel, ShapeSettingsDialog settingsDialog, JCheckBox jCheckBox, ArrowPair arrowPair, EditorApp editorApp) {
		this.panel = propertiesPanel;
		this.dialog = settingsDialog;
		this.checkBox = jCheckBox;
		this.arrowed = arrowPair;
		this.window = editorApp;
	}

	@Override
	public final void actionPerformed(ActionEvent actionEvent) {
		if (this.checkBox.isSelected())
			this.arrowed.setHead(this.panel.startArrow);
		else
			this.arrowed.setHead(null);
		this.panel.dialog.startArrowPanel.setArrow(this.arrowed.getHead());
		this.window.onUpdate();
	}
}
