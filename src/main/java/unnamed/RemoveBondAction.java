package unnamed;

/**
 * Undoable removal of one bond: it leaves the scene, its molecule and its atoms.
 */
public final class RemoveBondAction extends Perspective {
    private final Bond bond;

    public RemoveBondAction(Project project, Bond bond) {
        super(project);
        this.bond = bond;
    }

    @Override
    public final void apply() {
        moleculeSource.getObjects().getBonds().remove(bond);
        bond.unregisterFromAtoms();
        if (bond.getAtom1().getOwner() != null)
            bond.getAtom1().getOwner().getBonds().remove(bond);
    }

    @Override
    public final void restore() {
        moleculeSource.getObjects().getBonds().add(bond);
        bond.registerWithAtoms();
        if (bond.getAtom1().getOwner() != null)
            bond.getAtom1().getOwner().getBonds().add(bond);
    }

    @Override
    public final String describe() {
        return "Removed a " + bond.getBondOrder().getLabel().toLowerCase() + " bond";
    }
}
