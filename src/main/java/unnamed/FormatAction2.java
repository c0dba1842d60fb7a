/*
 * Opens the settings dialog that fits the edit state's secondary object, and labels the menu item
 * "Format <description>..." to match it.
 */
package unnamed;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * A generic formatting action; the dialog shown depends on the current selection.
 */
public final class FormatAction2 extends MenuAction {

	public FormatAction2(EditorApp mediator) {
		super(mediator, "");
	}

	@Override
	public final void perform() {
		EditState selection = this.mainWindow.getDocument().getEditState();
		Drawable object = selection.secondary;
		// Checked in this order and the first match wins; a null or other object opens nothing.
		if ((object instanceof Atom3)) {
			new AtomEditDialog(this.mainWindow, (Atom3) object);
		} else if ((object instanceof DrawableBond)) {
			new BondOptionsDialog(this.mainWindow, (DrawableBond) object);
		} else if ((object instanceof DrawableObject)) {
			new ShapeSettingsDialog(this.mainWindow, (DrawableObject) object, null);
		} else if ((object instanceof TextAttribute)) {
			new AttributeHost(this.mainWindow, (TextAttribute) object);
		}
	}

	@Override
	public void customizeItem(JMenuItem item) {
		// With nothing selected the item keeps its current text.
		if (this.mainWindow.getDocument().getEditState().secondary == null) {
			return;
		}

		StringBuilder builder = new StringBuilder();
		builder.append("Format ");
		String text = this.mainWindow.getDocument().getEditState().secondary.getDescription();

		// Any description mentioning Orbital is shortened to just "Orbital".
		if (text.contains("Orbital")) {
			text= "Orbital";
		}

		// Drops the last 11 characters, the length of " (Drawable)", so "Arrow (Drawable)" becomes
		// "Arrow"; it assumes the marker ends the text.
		if (text.contains("(Drawable)")) {
			text= text.substring(0, text.length() - 11);
		}

		builder.append(text);
		builder.append("...");

		item.setText(builder.toString());
	}

	@Override
	public void customizeItem(JMenuItem item, int position) {
	}

	@Override
	public String getIconName() {
		return null;
	}

	@Override
	public KeyStroke getDefaultKeyStroke() {
		return null;
	}
}
