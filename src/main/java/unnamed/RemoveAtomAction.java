package unnamed;

/**
 * Undoable removal of one atom that has no bonds left in the scene; a molecule left without atoms
 * leaves the scene with it.
 */
public final class RemoveAtomAction extends Perspective {
    private final Atom atom;
    private RenderableMolecule owner;

    public RemoveAtomAction(Project project, Atom atom) {
        super(project);
        this.atom = atom;
    }

    @Override
    public final void apply() {
        owner = atom.getOwner();
        project.getObjects().getAtoms().remove(atom);
        if (owner != null) {
            owner.getAtoms().remove(atom);
            if (owner.getAtoms().isEmpty())
                project.getObjects().getResidues().remove(owner);
        }
    }

    @Override
    public final void restore() {
        project.getObjects().getAtoms().add(atom);
        if (owner != null) {
            if (owner.getAtoms().isEmpty())
                project.getObjects().getResidues().add(owner);
            owner.getAtoms().add(atom);
        }
    }

    @Override
    public final String describe() {
        return "Removed <b>" + atom.getLabel() + "</b> atom";
    }
}
