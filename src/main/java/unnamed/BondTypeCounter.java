/*
 * Counts, for one chain, the bonds that lead from a chain atom to an atom outside the chain whose
 * type in the supplied atom-to-type map matches the configured group. With no group configured,
 * any neighbour that has a type counts. Several chain scores are combined by keeping the largest,
 * with -1 for an empty array. For ESTER, a chain touching no ester atom scores -1, which ranks it
 * below a chain touching only non-carbon ester atoms (0), and that in turn ranks below a chain
 * bonded to the ester carbon (1 or more).
 */
package unnamed;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

public final class BondTypeCounter extends ScoringFunction
{
        /**
         * Maps each Atom3 to its FunctionalGroup; a neighbour missing from the map looks up as
         * null and is skipped whatever bondType is.
         */
        private final HashMap atomTypes;
        /**
         * The group to count; null means any neighbour with a non-null type counts.
         */
        private final FunctionalGroup bondType;
        
        public BondTypeCounter(final HashMap mapAtomToType, final FunctionalGroup bondingType) {
                this.atomTypes = mapAtomToType;
                this.bondType = bondingType;
        }
        
        @Override
        protected final Object evaluate(final Object[] scores) {
                int count = -1;
                Object[] array;
                for (int length = (array = scores).length, i = 0; i < length; ++i) {
                        final Object object = array[i];
                        final Integer value = (Integer)object;
                        if (value > count) count = value;
                }
                return count;
        }
        
        @Override
        protected final Object evaluate(final HeteroChain chain) {
                int count = 0, alkoxy = 0;
                final Iterator iterator = chain.iterator();
                while (iterator.hasNext()) {
                        final AtomMatchNode node = (AtomMatchNode)iterator.next();
                        final Atom3 atom = node.getAtom();
                        // Bonds are visited from each chain atom in turn, so one outside atom
                        // bonded to two chain atoms adds two.
                        for (final Bond2 bond : (HashSet<Bond2>)atom.getBonds()) {
                                final Atom3 bondedAtom = bond.getOtherAtom(atom);
                                final FunctionalGroup bondingType = (FunctionalGroup)atomTypes.get(bondedAtom);
                                // Neighbours that belong to the chain are skipped, so only links
                                // leaving the chain count.
                                if (chain.containsAtom(bondedAtom)) continue;
                                if ((bondType != null && bondingType != bondType) || (bondingType == null && bondType == null)) continue;
                                boolean flag = true;
                                // ESTER counts a neighbour that is the group's carbon (the acid side); one that is its
                                // oxygen (the alkyl side) only puts the chain before those not bonded to the group.
                                if (bondType == FunctionalGroup.ESTER && !bondedAtom.getSymbol().equals(Element3.CARBON.getSymbol())) {
                                        flag = false;
                                        alkoxy++;
                                }
                                if (!flag) continue;
                                ++count;
                        }
                }
                // Example: for ESTER with one chain atom bonded to the group's oxygen and none to
                // its carbon, count is 0 and alkoxy is 1, so the score is 0; with neither kind of
                // neighbour the score is -1.
                return count == 0 && alkoxy == 0 && bondType == FunctionalGroup.ESTER ? -1 : count;
        }
}
