/*
 * Undoable action that adds one atom to the project as a molecule of its own. apply puts the atom
 * in the project's atom list and its owner in the residue list, and restore removes both again.
 */
package unnamed;

public final class AddAtomAsMoleculeAction extends Perspective {
    private final Atom atom;

    public AddAtomAsMoleculeAction(Project project, Atom atom) {
        super(project);
        this.atom = atom;
    }

    @Override
    public final void apply() {
        if (this.atom != null) {
            this.project.getObjects().getAtoms().add(this.atom);
            // An atom with no owner is first placed in a new molecule's atom list, before its
            // owner is added to the residues.
            if (this.atom.getOwner() == null) {
                (new RenderableMolecule(true)).getAtoms().add(this.atom);
            }
            this.project.getObjects().getResidues().add(this.atom.getOwner());
        }
    }

    @Override
    public final String describe() {
        return "Added <b>" + this.atom.getLabel() + "</b> atom as new molecule";
    }

    @Override
    public final void restore() {
        if (this.atom != null) {
            this.project.getObjects().getAtoms().remove(this.atom);
            this.project.getObjects().getResidues().remove(this.atom.getOwner());
        }
    }
}
