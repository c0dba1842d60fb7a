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
            this.spectrumSource.getDocument().getDrawables().add(this.bond);
            this.bond.register();
            // Ring information update
            if (this.bond.getBeginAtom().getRing() != null) {
                // The new bond joins the ring of its begin atom, if that atom has one.
                this.bond.getBeginAtom().getRing().getBonds().add(this.bond);
            }
            // Iterates backwards so that removing an empty ring fragment does not skip the next
            // entry.
            for (int i = this.spectrumSource.getDocument().getRingFragments().size() - 1; i >= 0; i--)
                if (this.spectrumSource.getDocument().getRingFragments().get(i).isEmpty()) {
                    this.spectrumSource.getDocument().getRingFragments().remove(i);
                }
        }
    }

    @Override
    public final String describe() {
        // Built from the lower-cased name of the bond type.
        return (new StringBuilder("Connected two atoms with a ")).append(this.bond.getBondType().getName().toLowerCase()).append(" bond").toString();
    }

    @Override
    public final void restore() {
        if (this.bond != null) {
            this.spectrumSource.getDocument().getDrawables().remove(this.bond);
            this.bond.unregister();
            // Ring information update
            if (this.bond.getBeginAtom().getRing() != null) {
                this.bond.getBeginAtom().getRing().getBonds().remove(this.bond);
                ArrayList<Molecule4> updates = new ArrayList<Molecule4>();
                // Only fused rings are taken out of the document's ring fragments and replaced by
                // what getFusedBonds returns.
                if (this.bond.getBeginAtom().getRing().isFused()) {
                    this.spectrumSource.getDocument().getRingFragments().remove(this.bond.getBeginAtom().getRing());
                    updates = this.bond.getBeginAtom().getRing().getFusedBonds();
                }
                if (!updates.isEmpty())
                    this.spectrumSource.getDocument().getRingFragments().addAll(updates);
            }
        }
    }

}
