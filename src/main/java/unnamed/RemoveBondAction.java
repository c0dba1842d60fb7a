package unnamed;

import java.util.ArrayList;

/**
 * Undoable removal of one bond: it leaves the scene, its molecule and its atoms. A molecule that
 * the bond held together is replaced by its pieces, as undoing a new bond does; undo rejoins them.
 */
public final class RemoveBondAction extends Perspective {
    private final Bond bond;
    private RenderableMolecule owner;
    private ArrayList pieces;

    public RemoveBondAction(Project project, Bond bond) {
        super(project);
        this.bond = bond;
    }

    @Override
    public final void apply() {
        project.getObjects().getBonds().remove(bond);
        bond.unregisterFromAtoms();
        owner = bond.getAtom1().getOwner();
        pieces = new ArrayList();
        if (owner != null) {
            owner.getBonds().remove(bond);
            if (owner.isDisconnected()) {
                project.getObjects().getResidues().remove(owner);
                pieces = owner.splitIntoFragments();
                project.getObjects().getResidues().addAll(pieces);
            }
        }
    }

    @Override
    public final void restore() {
        project.getObjects().getBonds().add(bond);
        bond.registerWithAtoms();
        if (owner != null) {
            if (!pieces.isEmpty()) {
                project.getObjects().getResidues().removeAll(pieces);
                project.getObjects().getResidues().add(owner);
                owner.ownAtoms();
            }
            owner.getBonds().add(bond);
        }
    }

    @Override
    public final String describe() {
        return "Removed a " + bond.getBondOrder().getLabel().toLowerCase() + " bond";
    }
}
