/*
 * Submenu holding twelve ImplicitHydrogenAction children, for counts -1 (labelled Auto) through
 * 10. When shown, it selects the item matching the selected atom's explicit hydrogen count.
 */
package unnamed;

import java.util.ArrayList;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public final class ImplicitHydrogensMenu extends MenuAction{

	public ImplicitHydrogensMenu(EditorApp mainWindow) {
		super(mainWindow, "Implicit Hydrogens");
		// Child index equals count + 1: index 0 holds -1 and index 11 holds 10.
		for(int count = -1; count < 11; count++){
			this.addChild(new ImplicitHydrogenAction(mainWindow, count));
		}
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
	public final void customizeItem(JMenuItem item, int y){
		//Determine whether an atom is selected in the current document
		EditState selection = mainWindow.getDocument().getEditState();
		if(selection.secondary == null || !(selection.secondary instanceof Atom3)){
			return;
		}
		Atom3 atom = (Atom3)selection.secondary;
		//First uncheck all the radio buttons
		for(MenuAction action : (ArrayList<MenuAction>)children){
			// All items at index 1 of getItems are cleared first, so at most one stays selected
			// after the step below.
			action.getItems()[1].setSelected(false);
		}
		//Now check the appropriate count
		if(atom.getExplicitHydrogens() < 11){
			((MenuAction)children.get(atom.getExplicitHydrogens() + 1)).getItems()[1].setSelected(true);
		}
	}

	@Override
	public final void perform(){}
}
