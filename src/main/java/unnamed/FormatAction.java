/*
 * Menu item that opens a settings dialog for the active selected object and names itself after
 * that object's description.
 */
package unnamed;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * Opens format dialogs.
 * 
 */
public final class FormatAction extends MenuAction {
	public FormatAction(Project app) {
		super(app, "Format...");
	}

    @Override
	public final void perform() {
        Renderable obj = sessionHost.getObjects().getSelection().getActiveObject();
		
		// Checks run in this order, so an object that is an Atom or a Bond gets that dialog even
		// if it is also an AbstractEntity; null or any other object opens nothing.
		if (obj instanceof Atom) {
			@SuppressWarnings("unused")
			AtomSettingsDialog dialog = new AtomSettingsDialog(sessionHost, (Atom) obj);
			
		} else if (obj instanceof Bond) {
			@SuppressWarnings("unused")
			BondSettingsDialog dialog = new BondSettingsDialog(sessionHost, (Bond) obj);
			
		} else if (obj instanceof AbstractEntity) {
			@SuppressWarnings("unused")
			SettingsDialog dialog = new SettingsDialog(sessionHost, (AbstractEntity) obj);
		}
	}

    @Override
	public final void customizeItem(JMenuItem item) {
        Renderable target = sessionHost.getObjects().getSelection().getActiveObject();
		StringBuilder b;
		
		// With nothing active, the item text is left as it was.
		if (target == null) {
			return;
		}
		b = new StringBuilder("Format ");
        String selected = sessionHost.getObjects().getSelection().getActiveObject().getDescription();
		// Removes the last 13 characters, the length of " (Renderable)" with its leading space, so
		// "Bond (Renderable)" yields "Format Bond...".
		if (selected.contains("(Renderable)")) {
			selected = selected.substring(0, selected.length()-13);
		}
		b.append(selected);
		b.append("...");
		item.setText(b.toString());
	}
	
    @Override
	public final void customizeItem(JMenuItem item, int i) {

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
