package unnamed;

/**
 * An undoable change of a bond's order. apply() sets the new type, and restore() sets back the
 * type captured at construction.
 */
public final class BondTypeChange extends Perspective {

    /**
     * the bond to be modified
     */
    private final Bond2 bond;

    /**
     * the old bond style to be used in the case of an undo
     */
    private final BondType oldType;

    /**
     * the new bond style, what will replace oldType on apply()
     */
    private final BondType newType;

    /**
     * Provides an edit perspective for changing bond styles.
     *
     * @param app the application instance
     * @param bonded the bond to change
     * @param style what type of bond results
     */
    public BondTypeChange(EditorApp app, Bond2 bonded, BondType style) {
        super(app);
        bond = bonded;
        // The old type is read now, so restore() returns to the order at construction time. With a
        // null bond this is null, and apply/restore do nothing.
        oldType = bonded == null ? null : bonded.getBondOrder();
        newType = style;
    }

    /**
     * Modifies the bond in question against the requested style.
     */
    @Override
    public final void apply() {
        if (bond != null) {
            bond.setBondOrder(newType);
            if (bond.getAtom1() != null) {
                // The document is reached through the first atom, and the refresh is skipped when
                // that atom is null.
                ((DrawableMolecule) bond.getAtom1().getModel()).refresh();
            }
        }
    }

    /**
     * Describes the change.
     */
    @Override
    public final String describe() {
        StringBuilder builder = new StringBuilder();
        builder.append("Changed bond type from <b>");
        builder.append(oldType.getLabel());
        builder.append("</b> to <b>");
        builder.append(newType.getLabel());
        builder.append("</b>");
        return builder.toString();
    }

    /**
     * Implements an undo functionality.
     */
    @Override
    public final void restore() {
        if (bond != null) {
            bond.setBondOrder(oldType);
            if (bond.getAtom1() != null) {
                ((DrawableMolecule) bond.getAtom1().getModel()).refresh();
            }
        }
    }

}
