package unnamed;

import java.util.ArrayList;

/**
 * Undoable removal of an atom together with the molecule it belongs to: every atom and bond of
 * that molecule leaves the scene.
 */
public final class RemoveAtomWithBondsAction extends Perspective {
    private final RemoveSelectionAction removal;
    private final Atom atom;

    public RemoveAtomWithBondsAction(Project project, Atom atom) {
        super(project);
        this.atom = atom;
        RenderableMolecule owner = atom.getOwner();
        ArrayList atoms = new ArrayList();
        if (owner != null)
            atoms.addAll(owner.getAtoms());
        else
            atoms.add(atom);
        removal = new RemoveSelectionAction(project, atoms, owner == null ? null : owner.getBonds(), null);
    }

    @Override
    public final void apply() {
        removal.apply();
    }

    @Override
    public final void restore() {
        removal.restore();
    }

    @Override
    public final String describe() {
        return "Removed the molecule of <b>" + atom.getLabel() + "</b> atom";
    }
}
