package unnamed;

/**
 * Add an existing atom to a canvas.
 */
public final class AddAtomAction
        extends Perspective
{
    /**
     * Atom to add.
     */
    private final DrawableAtom atom;

    /**
     * The symbol as the step added it; the atom may be changed by a later step.
     */
    private final String symbol;

    /**
     * Add the given atom to the model to which the given editor application applies.
     *
     * @param app  EditorApp
     * @param atom DrawableAtom
     */
    public AddAtomAction(EditorApp app, DrawableAtom atom)
    {
        super(app);
        this.atom = atom;
        this.symbol = atom == null ? null : atom.getSymbol();
    }

    @Override
    public final void apply()
    {
        // A null atom makes both apply and restore do nothing.
        if (atom != null)
        {
            app.getDocument().getAtoms().add(atom);
            if (atom.getModel() == null)
            {
                // An atom with no molecule is placed in a fresh one, so the document can track the
                // atom through a molecule.
                DrawableMolecule m = new DrawableMolecule(true);
                m.getAtoms().add(atom);
            }
            app.getDocument().getMolecules().add(atom.getModel());
        }
    }

    @Override
    public final String describe()
    {
        return ("Added <b>" + symbol + "</b> atom as new molecule");
    }

    @Override
    public final void restore()
    {
        if (atom != null)
        {
            app.getDocument().getAtoms().remove(atom);
            // Removes the whole molecule as well as the atom.
            app.getDocument().getMolecules().remove(atom.getModel());
        }
    }
}
