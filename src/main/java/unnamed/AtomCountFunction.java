/*
 * Scores a chain of matched atoms by counting atoms outside the chain that sit next to its end
 * atoms and map to the target functional group in the lookup table. countMatches gives one Integer
 * per chain, or null when the first atom carries stereo marks. max reduces such results to the
 * largest one.
 */
package unnamed;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

public final class AtomCountFunction extends ScoringFunction {
    /**
     * Keys are atoms and values are groups. Matches compare the group with target by identity, so
     * the lookup must hold that same instance.
     */
    private final HashMap lookup;
    private final FunctionalGroup target;

    public AtomCountFunction(HashMap lookup, FunctionalGroup target) {
        this.lookup = lookup;
        this.target = target;
    }

    @Override
    protected final Object max(Object[] values) {
        // Starts at -1, so an empty array or one holding only nulls yields -1, while {null, 2, 1}
        // yields 2.
        int max = -1;
        for (Object obj : values) {
            Integer integer;
            if (obj != null && (integer = (Integer) obj) > max) {
                max = integer;
            }
        }
        return max;
    }

    @Override
    protected final Object countMatches(HeteroChain chain) {

        // check if first atom has stereochemistry marks
        if (!((AtomMatchNode) chain.get(0)).getAtom().getStereoMarks().isEmpty()) {
            return null;
        }

        int count = 0;
        // Both branches skip neighbours already in the chain, so only atoms outside it can count.
        if (chain.size() == 1) {
            // single-atom chain: count every adjacent atom of the target group
            for (Bond2 bond : (HashSet<Bond2>) ((AtomMatchNode) chain.get(0)).getAtom().getBonds()) {
                Atom3 atom;
                if (!chain.containsAtom(atom = bond.getOtherAtom(((AtomMatchNode) chain.get(0)).getAtom()))
                        && lookup.get(atom) == target) {
                    count++;
                }
            }
            // more than two matches count as none
            if (count > 2) {
                // For example, three target neighbours count 3 and fall to 0, while two stay 2.
                count = 0;
            }

        } else {

            // check if first atom has an adjacent functional group
            for (Bond2 bond : (HashSet<Bond2>) ((AtomMatchNode) chain.get(0)).getAtom().getBonds()) {
                Atom3 atom;
                if (!chain.containsAtom(atom = bond.getOtherAtom(((AtomMatchNode) chain.get(0)).getAtom()))
                        && lookup.get(atom) == target) {
                    count++;
                    // The break caps each end at one match, so a longer chain scores 0, 1 or 2,
                    // and the unordered HashSet iteration cannot change the result.
                    break;
                }
            }

            // check if last atom has an adjacent functional group
            for (Bond2 bond : (HashSet<Bond2>) ((AtomMatchNode) chain.get(chain.size() - 1)).getAtom().getBonds()) {
                Atom3 atom;
                if (!chain.containsAtom(atom = bond.getOtherAtom(((AtomMatchNode) chain.get(chain.size() - 1)).getAtom()))
                        && lookup.get(atom) == target) {
                    count++;
                    break;
                }
            }
        }

        return count;
    }
}
