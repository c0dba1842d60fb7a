package unnamed;

import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;

/**
 * A custom ButtonGroup that also controls the visibility of popup GUI elements.
 */
public final class ExclusivePopupButtonGroup extends ButtonGroup {

	private final AppLifecycle owner;

	public ExclusivePopupButtonGroup(AppLifecycle owner) {
		this.owner = owner;
	}

	/**
	 * Also hides the active popup when another button of this group gets
	 * selected.
	 */
	@Override
	public final void setSelected(ButtonModel m, boolean b) {
		super.setSelected(m, b);

		// Only the open popup matters. It closes when the group's selection is no longer its
		// button, except in the editor when a text popup yields to the text tool button.
		if (PopupToggleButton.active == null) return;

		ButtonModel theModel = PopupToggleButton.active.getModel();
		if (getSelection() != theModel) {
			if (owner instanceof Project) {
				PopupToggleButton.active.hidePopup();
			} else if (owner instanceof EditorApp && !(PopupToggleButton.active instanceof TextPopupItem && getSelection() == ((EditorApp) owner).getToolBarManager().getToolPanel().getTextToolButton().getModel())) {
				PopupToggleButton.active.hidePopup();
			}
		}
	}

}
