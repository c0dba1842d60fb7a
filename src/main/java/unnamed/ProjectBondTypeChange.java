package unnamed;

/**
 * An undoable change of a bond's order in a 3D project, the counterpart of BondTypeChange for
 * the drawing. The old type is read at construction.
 */
public final class ProjectBondTypeChange extends Perspective {

    private final Bond2 bond;
    private final BondType oldType;
    private final BondType newType;

    public ProjectBondTypeChange(Project project, Bond2 bonded, BondType style) {
        super(project);
        bond = bonded;
        oldType = bonded.getBondOrder();
        newType = style;
    }

    @Override
    public final void apply() {
        bond.setBondOrder(newType);
    }

    @Override
    public final void restore() {
        bond.setBondOrder(oldType);
    }

    @Override
    public final String describe() {
        return "Changed bond type from <b>" + oldType.getLabel() + "</b> to <b>" + newType.getLabel() + "</b>";
    }
}
