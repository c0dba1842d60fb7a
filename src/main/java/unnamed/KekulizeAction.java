/*
 * Menu action that runs a ResonanceNormalizer over each molecule from the undo manager. All
 * resulting bond edits are applied as one undoable CompoundAction named after the number of edits.
 */
package unnamed;

import java.util.ArrayList;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public final class KekulizeAction extends MenuAction{

	public KekulizeAction(EditorApp mainWindow) {
		super(mainWindow, "Kekulize");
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
		//Make sure that molecules are included in the selected grouping
		if(mainWindow.getUndoManager().getMolecules().isEmpty()){
			return;
		}
		//Iterate through the molecules and perform the work of resonance normalization
		CompoundAction compound = new CompoundAction(mainWindow);
		// One normalizer is built on the first molecule with the selected atoms, then reused for
		// the rest, with only its molecule switched.
		ResonanceNormalizer util = null;
		//Start normalizing based on the current molecule
		for(DrawableMolecule molecule : (ArrayList<DrawableMolecule>)mainWindow.getUndoManager().getMolecules()){
			if(util == null){
				util = new ResonanceNormalizer(mainWindow, molecule, mainWindow.getUndoManager().getSelectedAtoms());
			}else{
				util.setMolecule(molecule);
			}
			util.normalize();
			compound.getActions().addAll(util.getBondEdits());
		}
		// When no edits result, nothing is applied, pushed or marked changed, so the undo history
		// gains no empty step. For 6 edits the name is 'Kekulized 6 bonds'.
		if(!compound.getActions().isEmpty()){
			compound.setName("Kekulized " + compound.getActions().size() + " bonds");
			compound.apply();
			mainWindow.getUndoRedoController().pushState(compound, true);
			mainWindow.markChanged();
			mainWindow.onUpdate();
		}
	}
}
