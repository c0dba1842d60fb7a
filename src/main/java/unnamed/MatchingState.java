package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Stack;

/**
 * State of matching between a query molecule and target molecule.
 */
final class MatchingState {
    private final Molecule3 queryGraph;
    private final Molecule3 targetGraph;
    // current mapping from target atom to query atom
    private final HashMap mapping;
    // unmapped query atoms next to mapped ones
    private final ArrayList queryFrontier;
    // unmapped target atoms next to mapped ones
    private final ArrayList targetFrontier;
    /**
     * Target atoms in the order they were mapped, so backtracking removes the latest pair first.
     */
    private final Stack matchStack;
    // Used to know if complete mappings are recorded.
    private final boolean recordMappings;
    // Used to immediately stop searching the graph for a match.
    private final boolean stopAtFirst;
    // Limits collecting to mappings over distinct atom sets.
    private final boolean uniqueOnly;
    // caller of this DFS search
    private GraphSubstructureMatcher owner;

    public MatchingState(
            final GraphSubstructureMatcher owner,
            final Molecule3 queryGraph,
            final Molecule3 targetGraph,
            final boolean recordMappings,
            final boolean stopAtFirst,
            final boolean uniqueOnly) {
        this.owner = owner;
        this.queryGraph = queryGraph;
        this.targetGraph = targetGraph;
        // Rewrites the DIRECTIONAL property of the atoms of both molecules each time a state is
        // built.
        normalizeDirectionalBonds(queryGraph);
        normalizeDirectionalBonds(targetGraph);
        this.recordMappings = recordMappings;
        this.stopAtFirst = stopAtFirst;
        this.uniqueOnly = uniqueOnly;
        mapping = new HashMap(queryGraph.getAtoms().size());
        queryFrontier = new ArrayList(queryGraph.getAtoms().size());
        targetFrontier = new ArrayList(targetGraph.getAtoms().size());
        matchStack = new Stack();
        // Each search starts from zero, which empties any list returned by an earlier search on
        // the same matcher.
        owner.mappings.clear();
        owner.matchCount = 0;
    }

    /**
     * Clears the DIRECTIONAL flag on all bond atoms, then flags
     * the second atom of every directional bond.
     * @param graph molecule whose bonds are processed
     */
    private static void normalizeDirectionalBonds(final Molecule3 graph) {
        Bond2 b;
        // Clears all previous flags.
        for (final Iterator iter = graph.getBonds().iterator(); iter.hasNext();) {
            b = (Bond2) iter.next();
            b.getAtom1().getProperties().remove("DIRECTIONAL");
            b.getAtom2().getProperties().remove("DIRECTIONAL");
        }
        // Only the endpoint atom2 gets flagged DIRECTIONAL.
        for (final Iterator iter = graph.getBonds().iterator(); iter.hasNext();) {
            b = (Bond2) iter.next();
            if (b.getProperties().containsKey("DIRECTIONAL"))
                b.getAtom2().getProperties().put("DIRECTIONAL", "true");
        }
    }

    /**
     * Depth-first search over candidate pairs that counts and,
     * if asked, records complete mappings.
     */
    public final void search() {
        if (stopAtFirst && owner.matchCount > 0)
            return;
        // Complete once every target atom has a query partner; extra query atoms may stay
        // unmapped.
        if (mapping.size() == targetGraph.getAtoms().size()) {
            // All target atoms have been mapped.
            boolean isUnique = true;
            if (uniqueOnly) {
                for (Iterator iter = owner.mappings.iterator(); iter.hasNext();) {
                    HashMap m = (HashMap) iter.next();
                    // All mappings are the same size, so containment means the same query atom set
                    // in another order.
                    if (m.values().containsAll(mapping.values())) {
                        isUnique = false;
                        break;
                    }
                }
            }

            if (isUnique) {
                // Unique-only searches store mappings even when not recording, because the test
                // above reads them.
                if (recordMappings || uniqueOnly)
                    owner.mappings.add(new HashMap(mapping));
                owner.matchCount++;
            }
            return;
        }
        Atom3[][] candidates;
        if ((candidates = nextCandidatePairs()).length == 0)
            return;
        for (final Atom3[] candidate : candidates) {
            if (isFeasible(candidate)) {
                // The pair is added, recursed on, then removed. Frontiers are rebuilt after each
                // change so they always reflect the current mapping.
                matchStack.push(candidate[0]);
                mapping.put(candidate[0], candidate[1]);
                // build the next state
                updateFrontiers();
                // go to the next atom
                search();
                // restore state by popping
                mapping.remove(matchStack.pop());
                // restore frontiers
                updateFrontiers();
                if (stopAtFirst && owner.matchCount > 0)
                    return;
            }
        }
    }

    /**
     * When mapping is updated, frontiers need to be updated.
     */
    private void updateFrontiers() {
        Atom3 a;
        Bond2 b;
        Iterator atomIter;
        // Rebuilt from scratch rather than updated step by step, so restoring after a pop needs no
        // extra bookkeeping.
        queryFrontier.clear();
        targetFrontier.clear();
        for (atomIter = mapping.keySet().iterator(); atomIter.hasNext();) {
            a = (Atom3) atomIter.next();
            for (final Iterator bondIter = a.getBonds().iterator(); bondIter.hasNext();) {
                b = (Bond2) bondIter.next();
                final Atom3 k = b.getOtherAtom(a);
                // Across a directional bond only atom2 counts as adjacent, so such bonds are
                // followed from atom1 to atom2 only.
                if (!mapping.containsKey(k) && !targetFrontier.contains(k) &&
                    // can this atom be considered adjacent?
                    (!b.getProperties().containsKey("DIRECTIONAL") || k == b.getAtom2()))
                    targetFrontier.add(k);
            }
        }
        for (atomIter = mapping.values().iterator(); atomIter.hasNext();) {
            a = (Atom3) atomIter.next();
            for (final Iterator bondIter = a.getBonds().iterator(); bondIter.hasNext();) {
                b = (Bond2) bondIter.next();
                final Atom3 k = b.getOtherAtom(a);
                if (!mapping.containsValue(k) && !queryFrontier.contains(k) &&
                    // can this atom be considered adjacent?
                    (!b.getProperties().containsKey("DIRECTIONAL") || k == b.getAtom2()))
                    queryFrontier.add(k);
            }
        }
    }

    /**
     * Gets the next pairs of target and query atoms to try.
     *
     * If the target frontier is non-empty, its first atom is
     * paired with every query frontier atom. Otherwise the first
     * unmapped target atom is paired with the unmapped query atoms.
     */
    private Atom3[][] nextCandidatePairs() {
        Atom3[][] candidates = new Atom3[0][0];
        // Only the first target frontier atom is branched on; the others are reached deeper in the
        // search. An empty query frontier gives no candidates and ends this branch.
        if (!targetFrontier.isEmpty()) {
            candidates = new Atom3[queryFrontier.size()][2];
            final Atom3 a = (Atom3) targetFrontier.get(0);
            for (int i = 0; i < queryFrontier.size(); i++) {
                candidates[i][0] = a;
                candidates[i][1] = (Atom3) queryFrontier.get(i);
            }
        } else if (mapping.size() < targetGraph.getAtoms().size()) {
            candidates = new Atom3[queryGraph.getAtoms().size() - mapping.size()][2];
            // With an empty mapping, target atom 0 is paired with every query atom.
            Atom3 a = (Atom3) targetGraph.getAtoms().get(0);
            for (int j = 1; mapping.containsKey(a); j++)
                a = (Atom3) targetGraph.getAtoms().get(j);
            int i = 0;
            for (final Iterator iter = queryGraph.getAtoms().iterator(); iter.hasNext(); i++) {
                final Atom3 t = (Atom3) iter.next();
                if (!mapping.containsValue(t)) {
                    candidates[i][0] = a;
                    candidates[i][1] = t;
                } else {
                    i--;
                }
            }
        }
        return candidates;
    }

    /**
     * Checks whether the candidate pair can extend the current mapping,
     * by its atoms and by the bonds around them.
     */
    private boolean isFeasible(final Atom3[] candidate) {

        // Atoms must compare equal (0) before any bond is checked.
        if (owner.atomComparator.compare(candidate[0], candidate[1]) != 0)
            return false;
        // selected marks query bonds already claimed during this check. It is reset first because
        // the flags persist from earlier calls.
        for (final Iterator bondIter = candidate[1].getBonds().iterator(); bondIter.hasNext();)
            ((Bond2) bondIter.next()).setSelected(false);

        final ArrayList stack = new ArrayList(candidate[0].getBonds().size());
        Bond2 b;
        // The first pass counts, for each target bond, the query bonds it could match; a bond with
        // none rejects the pair at once.
        for (final Iterator bondIter = candidate[0].getBonds().iterator(); bondIter.hasNext();) {
            b = (Bond2) bondIter.next();
            final Pair p = new Pair(b, 0);
            final Atom3 k = b.getOtherAtom(candidate[0]);
            if (mapping.containsKey(k)) {
                // The neighbor is mapped, so the matching bond must
                // lead to its mapped atom.
                for (final Iterator otherBondIter = candidate[1].getBonds().iterator(); otherBondIter.hasNext();) {
                    final Bond2 b2 = (Bond2) otherBondIter.next();
                    if (!b2.isSelected() &&
                        owner.bondComparator.compare(b, b2) == 0 &&
                        (mapping.get(k) == b2.getOtherAtom(candidate[1])))
                        p.setSecond(((Integer) p.getSecond()).intValue() + 1);
                }
            } else {
                // The neighbor is unmapped, so the matching bond must
                // lead to an unmapped, matching atom.
                for (final Iterator otherBondIter = candidate[1].getBonds().iterator(); otherBondIter.hasNext();) {
                    final Bond2 b2 = (Bond2) otherBondIter.next();
                    if (!b2.isSelected() &&
                        !mapping.containsValue(b2.getOtherAtom(candidate[1])) &&
                        owner.bondComparator.compare(b, b2) == 0 &&
                        owner.atomComparator.compare(k, b2.getOtherAtom(candidate[1])) == 0)
                        p.setSecond(((Integer) p.getSecond()).intValue() + 1);
                }
            }
            if (((Integer) p.getSecond()).intValue() == 0)
                return false;
            stack.add(p);
        }
        // First in the pair is the bond, second is the number of
        // bonds it can be matched to.
        Collections.sort(stack, new CandidatePairComparator(this));
        // Bonds with the fewest options claim a query bond first. Each claim is final and is
        // marked with setSelected(true).
        for (final Iterator iter = stack.iterator(); iter.hasNext();) {
            final Pair p = (Pair) iter.next();
            b = (Bond2) p.getFirst();
            final Atom3 k = b.getOtherAtom(candidate[0]);
            if (mapping.containsKey(k)) {
                boolean hasMapping = false;
                for (final Iterator otherBondIter = candidate[1].getBonds().iterator(); otherBondIter.hasNext();) {
                    final Bond2 b2 = (Bond2) otherBondIter.next();
                    if (!b2.isSelected() &&
                         owner.bondComparator.compare(b, b2) == 0 &&
                         mapping.get(k) == b2.getOtherAtom(candidate[1])) {
                        hasMapping = true;
                        b2.setSelected(true);
                        break;
                    }
                }
                if (!hasMapping)
                    return false;
            } else {
                boolean hasMapping = false;
                for (final Iterator otherBondIter = candidate[1].getBonds().iterator(); otherBondIter.hasNext();) {
                    final Bond2 b2 = (Bond2) otherBondIter.next();
                    if (!b2.isSelected() &&
                         !mapping.containsValue(b2.getOtherAtom(candidate[1])) &&
                         owner.bondComparator.compare(b, b2) == 0 &&
                         owner.atomComparator.compare(k, b2.getOtherAtom(candidate[1])) == 0) {
                        hasMapping = true;
                        b2.setSelected(true);
                        break;
                    }
                }
                if (!hasMapping)
                    return false;
            }
        }
        return true;
    }
}
