package unnamed;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * Submenu of the recognized abbreviations: add one, or manage the list. The manage dialog's
 * Add and Alter buttons open the same editor as the add item.
 */
public final class AbbreviationMenu extends MenuAction {
	private final AddAbbreviationAction abbreviationEditor;

	public AbbreviationMenu(EditorApp mainWindow) {
		super(mainWindow, "Abbreviations");
		this.addChild(this.abbreviationEditor = new AddAbbreviationAction(mainWindow));
		this.addChild(new ManageAbbreviationsAction(mainWindow));
	}

	public final AddAbbreviationAction getAbbreviationEditor() {
		return this.abbreviationEditor;
	}

	@Override
	public final void perform() {
	}

	@Override
	public final void customizeItem(final JMenuItem item) {
	}

	@Override
	public final void customizeItem(final JMenuItem item, final int index) {
	}

	@Override
	public final String getIconName() {
		return null;
	}

	@Override
	public final KeyStroke getDefaultKeyStroke() {
		return null;
	}
}
