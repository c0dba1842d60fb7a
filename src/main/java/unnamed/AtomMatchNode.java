package unnamed;

import java.util.ArrayList;

/**
 * Holds an atom together with its candidate atoms,
 * its current partner and a state.
 */
public final class AtomMatchNode {
    private final Atom3 atom;
    // The current partner atom
    private Atom3 partner;
    // Candidates that could be matched with the atom
    private final ArrayList candidates = new ArrayList();
    // State tied to this node; copied by copyNode
    private Locant state;

    public AtomMatchNode(final Atom3 atom) {
        this.atom = atom;
    }

    public final Atom3 getAtom() {
        return atom;
    }

    public final ArrayList getCandidates() {
        return candidates;
    }

    public final Locant getState() {
        return state;
    }

    public final void setState(final Locant state) {
        this.state = state;
    }

    /**
     * Copies the atom, partner and a copy of the state, but not the candidates.
     */
    public final AtomMatchNode copyNode() {
        // Later edits to the copy's candidates or state leave this node untouched; atom and
        // partner are the same objects.
        final AtomMatchNode n = new AtomMatchNode(atom);
        if (state != null)
            n.state = state.copy();
        n.partner = partner;
        return n;
    }

    public final Atom3 getPartner() {
        return partner;
    }

    public final void setPartner(final Atom3 partner) {
        this.partner = partner;
    }
}
