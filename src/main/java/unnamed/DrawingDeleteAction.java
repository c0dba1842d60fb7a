package unnamed;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public final class DrawingDeleteAction extends MenuAction {

	public DrawingDeleteAction(EditorApp editor) {
		super(editor, "Delete");
	}

	@Override
	public final void perform() {
		// Deletes the selection with the same call and false flag that cut uses, but copies
		// nothing; then, as cut does, the views and widgets follow.
		mainWindow.getUndoManager().deleteSelected(false);
		mainWindow.getTools().refresh();
	}
	
	@Override
	public final void customizeItem(JMenuItem item) {}
	
	@Override
	public final void customizeItem(JMenuItem item, int index) {}
	
	@Override
	public final String getIconName() {
		return null;
	}
	
	@Override
	public final KeyStroke getDefaultKeyStroke() {
		return null;
	}

}
