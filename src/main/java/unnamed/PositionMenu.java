package unnamed;

import javax.swing.ButtonGroup;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * Submenu choosing the side on which the hovered atom's label is written.
 */
public final class PositionMenu extends MenuAction {

	public PositionMenu(final EditorApp app) {
		super(app, "Label Position");
		final ButtonGroup group = new ButtonGroup();
		// Automatic first, then top, right, bottom and left.
		for (int position = 0; position <= 4; position++) {
			final SetPositionAction action = new SetPositionAction(app, position);
			action.buttonGroup = group;
			addChild(action);
		}
	}

	@Override
	public final void customizeItem(final JMenuItem item) {
		// Offered only while an atom is hovered. The arrange menu passes a slot that may be empty.
		if (item != null)
			item.setEnabled(mainWindow.getDocument().getEditState().secondary instanceof DrawableAtom);
	}

	/** The first build of the submenu runs only this one, so it is offered by the same rule. */
	@Override
	public final void customizeItem(final JMenuItem item, final int index) {
		customizeItem(item);
	}

	@Override
	public final void perform() {}

	@Override
	public final String getIconName() {
		return null;
	}

	@Override
	public final KeyStroke getDefaultKeyStroke() {
		return null;
	}
}
