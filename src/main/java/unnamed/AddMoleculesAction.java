/*
 * Undoable action that adds molecules to the editor's document. apply appends each molecule's
 * atoms, bonds and the molecule itself to the document lists, and restore removes those same
 * objects, so the two calls are meant to alternate.
 */
package unnamed;

import java.util.ArrayList;

public final class AddMoleculesAction extends Perspective{
    private final ArrayList molecules;

    public AddMoleculesAction(EditorApp editor,ArrayList molecs){
        super(editor);

        // Only the first atom of each molecule is kept, and apply and restore reach the molecule
        // through that atom's getMolecule(); a molecule with no atoms makes get(0) throw here.
        molecules = new ArrayList(molecs.size());

        for(DrawableMolecule mol : (ArrayList<DrawableMolecule>)molecs){
            molecules.add(mol.getAtoms().get(0));
        }
    }

    @Override
    public final void apply() {
        for(Atom3 atom : (ArrayList<Atom3>)molecules){
            app.getDocument().getAtoms().addAll(atom.getMolecule().getAtoms());
            app.getDocument().getBonds().addAll(atom.getMolecule().getBonds());
            app.getDocument().getMolecules().add(atom.getMolecule());
        }
    }

    @Override
    public final String describe() {
        return "Added "+molecules.size()+" molecules";
    }

    @Override
    public final void restore() {
        for(Atom3 atom : (ArrayList<Atom3>)molecules){
            app.getDocument().getAtoms().removeAll(atom.getMolecule().getAtoms());
            app.getDocument().getBonds().removeAll(atom.getMolecule().getBonds());
            app.getDocument().getMolecules().remove(atom.getMolecule());
        }
    }
}
