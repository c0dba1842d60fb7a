/*
 * Menu action that marks the atom held as the edit state's secondary object as ignoring warnings,
 * then marks the document changed and refreshes it.
 */
package unnamed;

import java.util.ArrayList;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public final class IgnoreWarningsAction extends MenuAction{

	public IgnoreWarningsAction(EditorApp mainWindow) {
		super(mainWindow, "Ignore Warnings");
	}

	@Override
	public final KeyStroke getDefaultKeyStroke() {
		return null;
	}

	@Override
	public final String getIconName() {
		return null;
	}

	@Override
	public final void customizeItem(JMenuItem item){}

	@Override
	public final void customizeItem(JMenuItem item, int y){}

	@Override
	public final void perform(){
		//Use the atom of the current selection
		EditState selection = mainWindow.getDocument().getEditState();
		Atom3 atom = (Atom3)selection.secondary;
		// If the atom has an AtomOverlapRule child, every other document atom that overlaps it is
		// also marked, so each atom in the overlap is covered.
		if(atom.containsChildOfClass(AtomOverlapRule.class)){
			for(Atom3 testAtom : (ArrayList<Atom3>)mainWindow.getDocument().getAtoms()){
				if(atom != testAtom){
					if(testAtom.overlaps(atom)){
						testAtom.setIgnoreWarnings(true);
					}
				}
			}
		}
		atom.setIgnoreWarnings(true);
		mainWindow.markChanged();
		mainWindow.onUpdate();
	}
}
