/*
 * Applies the start arrow's Type buttons: index 0 sets the head's style to FULL, 1 to HALF_TOP and
 * 2 to HALF_BOTTOM, while any other index leaves it unchanged. With no head attached it does
 * nothing, not even an update, so picking a type while the arrow is unticked changes nothing on
 * the object.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class StartArrowTypeListener implements ActionListener {
	private ShapeSettingsDialog dialog;
	private ArrowPair arrowed;
	private IntegerSetting typeModel;
	private EditorApp window;
	private PropertiesPanel panel;

	StartArrowTypeListener(PropertiesPanel propertiesPanel, ShapeSettingsDialog settingsDialog, ArrowPair arrowPair, IntegerSetting integerSetting, EditorApp editorApp) {
		this.panel = propertiesPanel;
		this.dialog = settingsDialog;
		this.arrowed = arrowPair;
		this.typeModel = integerSetting;
		this.window = editorApp;
	}

	@Override
	public final void actionPerformed(ActionEvent actionEvent) {
		if (this.arrowed.getHead() != null) {
			switch (this.typeModel.value) {
			case 0:
				this.arrowed.getHead().setStyle(HeadStyle.FULL);
				break;
			case 1:
				this.arrowed.getHead().setStyle(HeadStyle.HALF_TOP);
				break;
			case 2:
				this.arrowed.getHead().setStyle(HeadStyle.HALF_BOTTOM);
				break;
			default:
				break;
			}
			this.window.onUpdate();
		}
	}
}
