package unnamed;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public final class ImplicitHydrogenAction extends MenuAction{

	/**
	 * Number of hydrogens this action represents
	 */
	private final int count;

	//Constructors

	public ImplicitHydrogenAction(EditorApp mainWindow, int count) {
		// A count of -1 is labelled "Auto"; other counts show the number itself.
		super(mainWindow, count == -1 ? "Auto" : Integer.toString(count), true);
		this.count = count;
	}

	//Methods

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
		//Determine whether an atom is selected in the current document
		EditState selection = mainWindow.getDocument().getEditState();
		// Does nothing unless an Atom3 is selected; instanceof is already false for null.
		if(selection.secondary == null || !(selection.secondary instanceof Atom3)){
			return;
		}
		Atom3 atom = (Atom3)selection.secondary;
		//Now modify the hydrogen settings of the atom
		if(atom.getExplicitHydrogens() != count){
			HydrogenCountEdit undo = new HydrogenCountEdit(mainWindow, atom, count);
			undo.apply();
			mainWindow.getUndoRedoController().pushState(undo, true);
			mainWindow.markChanged();
			mainWindow.onUpdate();
		}
	}

}
