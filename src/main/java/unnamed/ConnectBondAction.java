package unnamed;

import java.util.ArrayList;

public final class ConnectBondAction extends Perspective {

    private final DrawableBond bond;

    public ConnectBondAction(final EditorApp mediator, final DrawableBond bond) {
        super(mediator);
        /* Assignments */
        this.bond = bond;
    }

    @Override
    public final void apply() {
        if (this.bond != null) {
            this.app.getDocument().getBonds().add(this.bond);
            this.bond.registerWithAtoms();
            // Molecule information update
            if (this.bond.getBeginAtom().getMolecule() != null) {
                // The new bond joins the molecule of its begin atom, if that atom has one; the end
                // atom's molecule, when another, joins it as well and is left empty.
                final DrawableMolecule other = this.bond.getEndAtom().getMolecule();
                if (other != null && other != this.bond.getBeginAtom().getMolecule()) {
                    this.bond.getBeginAtom().getMolecule().getAtoms().addAll(other.getAtoms());
                    this.bond.getBeginAtom().getMolecule().ownAtoms();
                    this.bond.getBeginAtom().getMolecule().getBonds().addAll(other.getBonds());
                    other.getAtoms().clear();
                    other.getBonds().clear();
                }
                this.bond.getBeginAtom().getMolecule().getBonds().add(this.bond);
            }
            // Iterates backwards so that removing an empty molecule does not skip the next entry.
            for (int i = this.app.getDocument().getMolecules().size() - 1; i >= 0; i--)
                if (((DrawableMolecule) this.app.getDocument().getMolecules().get(i)).isEmpty()) {
                    this.app.getDocument().getMolecules().remove(i);
                }
        }
    }

    @Override
    public final String describe() {
        // Built from the lower-cased name of the bond type.
        return (new StringBuilder("Connected two atoms with a ")).append(this.bond.getBondOrder().getLabel().toLowerCase()).append(" bond").toString();
    }

    @Override
    public final void restore() {
        if (this.bond != null) {
            this.app.getDocument().getBonds().remove(this.bond);
            this.bond.unregisterFromAtoms();
            // Molecule information update
            if (this.bond.getBeginAtom().getMolecule() != null) {
                this.bond.getBeginAtom().getMolecule().getBonds().remove(this.bond);
                ArrayList<DrawableMolecule> updates = new ArrayList<DrawableMolecule>();
                // A molecule that the removal split is taken out of the document's molecules and
                // replaced by its fragments.
                if (this.bond.getBeginAtom().getMolecule().isFragmented()) {
                    this.app.getDocument().getMolecules().remove(this.bond.getBeginAtom().getMolecule());
                    updates = this.bond.getBeginAtom().getMolecule().getFragments();
                    for (DrawableMolecule part : updates) {
                        part.ownAtoms();
                    }
                }
                if (!updates.isEmpty())
                    this.app.getDocument().getMolecules().addAll(updates);
            }
        }
    }

}
