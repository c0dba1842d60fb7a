/*
 * Holds a signed delta instead of the old charge, so apply adds it and restore subtracts it. For
 * example, a charge of 0 with a change of -1 becomes -1 on apply and 0 again on restore.
 */
package unnamed;

/**
 * Changes an atom's formal charge by a given amount; undo changes it back.
 */
public final class FormalChargeEdit extends Perspective {

    private final DrawableAtom atom;
    private final int change;

    public FormalChargeEdit(final EditorApp source, final DrawableAtom atom, final int change) {
        super(source);
        this.atom = atom;
        this.change = change;
    }

    @Override
    public final void apply() {
        atom.setFormalCharge(atom.getFormalCharge() + change);
    }

    @Override
    public final void restore() {
        atom.setFormalCharge(atom.getFormalCharge() - change);
    }

    @Override
    public final String describe() {
        return "Placed formal charge";
    }
}
