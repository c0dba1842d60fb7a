package unnamed;

/**
 * An action that toggles whether an atom is a blank entry.
 *
 */
public final class ToggleBlankAtomAction extends Perspective {
    /**
     * the subject atom
     */
    private final DrawableAtom atom;

    /**
     * whether the atom was blank before
     */
    private final boolean wasBlank;

    /**
     * Creates an action that toggles the blank state of the specified atom.
     *
     * @param app the application window
     * @param atom the subject atom
     */
    public ToggleBlankAtomAction(final EditorApp app, final DrawableAtom atom) {
        super(app);

        this.atom = atom;
        // Captured once, so apply and restore set fixed states; applying twice does not toggle
        // back.
        this.wasBlank = atom.isBlank();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void apply() {
        atom.setBlank(!wasBlank);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void restore() {
        atom.setBlank(wasBlank);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final String describe() {
        // The text reflects the state before the action.
        if (wasBlank) {
            return "Removed blank entry";
        } else {
            return "Added a blank entry";
        }
    }
}
