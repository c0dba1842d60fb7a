/*
 * Shows the string form and properties of each selected atom and bond in a Metadata dialog, with
 * atoms first under an ATOMS heading and bonds under a BONDS heading.
 */
package unnamed;

import java.util.ArrayList;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public final class ViewMetadataAction extends MenuAction {
	
	public ViewMetadataAction(EditorApp editor) {
		super(editor, "View Metadata");
	}
	
	@Override
	public final void perform() {
		StringBuilder sb = new StringBuilder();
		// Without a selection the dialog still opens, with empty text.
		if(mainWindow.getUndoManager().hasSelection()){
			// A heading appears only when its list is non-empty, so a selection of only bonds
			// starts with BONDS.
			if(!mainWindow.getUndoManager().getSelectedAtoms().isEmpty())
				sb.append("ATOMS\n\n");
			for (Atom3 atom : (ArrayList<Atom3>) mainWindow.getUndoManager().getSelectedAtoms()) {
				sb.append(atom).append('\n').append(atom.getProperties()).append("\n\n");
			}
			if(!mainWindow.getUndoManager().getSelectedBonds().isEmpty())
				sb.append("BONDS\n\n");
			for (DrawableBond b : (ArrayList<DrawableBond>) mainWindow.getUndoManager().getSelectedBonds()) {
				sb.append(b).append('\n').append(b.getProperties()).append("\n\n");
			}
		}
		SwingUtil.showMessageDialog("Metadata", sb.toString(), mainWindow.getWindows().getFrame(), true);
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
