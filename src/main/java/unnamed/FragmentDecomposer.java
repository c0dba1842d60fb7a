/*
 * Partitions a molecule's atoms into layout fragments by carving pieces out of one shared working
 * list. Each extraction step removes the atoms it claims, so the constructor's call order sets
 * precedence. Connected groups of unlocked atoms come first, then degree-one atoms are dropped
 * from consideration. Ring assemblies, stereo-marked bonds, open runs of flexible atoms and pairs
 * of chain carbons follow, and each leftover atom becomes its own fragment. Atoms dropped as
 * terminal get no fragment and are absent from atomToFragment, which maps every other atom back to
 * its fragment.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public final class FragmentDecomposer {
    
    /**
     * Filled after all fragments exist; where two fragments hold the same atom, the one later in
     * fragments wins.
     */
    private final HashMap<DrawableAtom, LayoutBase> atomToFragment;
    
    /**
     * fragments concatenates the five category lists in a fixed order: chains, ring assemblies,
     * flexible runs, pairs, single atoms.
     */
    private final ArrayList<LayoutBase> fragments,
            chains,
            sharedGroups,
            ringFragments,
            pairFragments,
            singleAtoms;
    
    /**
     * Halogen neighbours let a fully substituted carbon still count as flexible in isFlexibleAtom.
     */
    private static final HashSet<Element3> halogens
            = new HashSet();
    
    static {
        halogens.add(Element3.FLUORINE);
        halogens.add(Element3.CHLORINE);
        halogens.add(Element3.BROMINE);
        halogens.add(Element3.IODINE);
    }
    
    public FragmentDecomposer(final DrawableMolecule mol) {
        
        fragments = new ArrayList();
        
        chains = new ArrayList();
        sharedGroups = new ArrayList();
        ringFragments = new ArrayList();
        pairFragments = new ArrayList();
        singleAtoms = new ArrayList();

        // Working copy of the atom list. Each step below removes what it claims and leaves the
        // molecule's own list untouched.
        final ArrayList<DrawableAtom> atoms = new ArrayList(mol.getAtoms());
            
        markComponents(atoms);
        
        // Degree-one atoms are dropped only for molecules of three or more atoms, so a two-atom
        // molecule keeps both.
        if (mol.getAtoms().size() > 2) removeTerminalAtoms(atoms);
        
        collectRingSystems(mol, atoms);
        extractMarkedBonds(atoms);
        extractRings(atoms);
        extractTerminalPairs(atoms);
        
        // Whatever no earlier step claimed becomes a single-atom fragment.
        for (final DrawableAtom atom : atoms)
            singleAtoms.add(new SingleAtomFragment(atom));
        
        fragments.addAll(chains);
        fragments.addAll(sharedGroups);
        fragments.addAll(ringFragments);
        fragments.addAll(pairFragments);
        fragments.addAll(singleAtoms);
        
        atomToFragment = new HashMap(mol.getAtoms().size());
        
        for (final LayoutBase frag : fragments) 
            for (final DrawableAtom a : (Iterable<DrawableAtom>) frag.getAtoms())
                atomToFragment.put(a, frag);
    }
        
    /**
     * The selection flag serves as a visited marker. It is cleared on all working atoms first and
     * stays set on walked atoms afterwards.
     */
    private void markComponents(final ArrayList<DrawableAtom> atoms) {
        
        for (final DrawableAtom ca : atoms) 
            ca.setSelected(false);

        for (final DrawableAtom ca : atoms) {

            // A breadth-first walk over unlocked neighbours collects each connected group of
            // unlocked atoms into one CoordinateLayout; locked atoms stop the walk.
            if (!ca.isLocked() && !ca.isSelected()) {

                final ArrayList<DrawableAtom> 
                        moietyAtoms = new ArrayList();

                final LinkedQueue walkQueue = new LinkedQueue();

                moietyAtoms.add(ca);
                ca.setSelected(true);
                walkQueue.offer(ca);

                while (!walkQueue.isEmpty()) {
                    
                    final DrawableAtom walker = (DrawableAtom)
                            walkQueue.remove();
                    
                    for (final Bond2 b : (Iterable<Bond2>) walker.getBonds()) {
                        
                        final DrawableAtom neighbour = (DrawableAtom)
                                b.getOtherAtom(walker);
                        
                        if (!neighbour.isLocked() 
                                && !neighbour.isSelected()) {
                            
                            moietyAtoms.add(neighbour);
                            neighbour.setSelected(true);
                            walkQueue.offer(neighbour);
                        }
                    }
                }
                
                chains.add(new CoordinateLayout(moietyAtoms));
            }
        }
        
        // A group is dropped, and its atoms stay in the working list, if any of its atoms lies in
        // a ring containing a locked atom. Otherwise its atoms are taken out of the working list.
        for (final LayoutBase m : chains) {
            
            boolean processMoiety = true;
            
            for (final DrawableAtom a : (Iterable<DrawableAtom>) m.getAtoms()) {
                
                boolean skip = false;
                
                for (final Ring r : a.getRings()) {
                    for (final Atom3 c : (Iterable<Atom3>) r.getAtoms()) 
                        if (((DrawableAtom) c).isLocked()) {
                            processMoiety = false;
                            skip = true;
                            break;
                        }
                    
                    if (skip) break;
                }
                
                if (skip) break;
            }
            
            if (processMoiety) {
                for (final DrawableAtom a : (Iterable<DrawableAtom>) m.getAtoms())
                    atoms.remove(a);
            }
            
            else m.getAtoms().clear();
        }
            
        // Dropped groups were emptied above. They are removed from the back so indices stay valid
        // while deleting.
        for (int i = chains.size() - 1; i >= 0; --i)
            if (chains.get(i).getAtoms().isEmpty()) chains.remove(i);
    }
    
    private static void removeTerminalAtoms(
            final ArrayList<DrawableAtom> atoms) {
        
        // Iterates backwards so that removing by index does not skip the next atom.
        for (int i = atoms.size() - 1; i >= 0; --i) {
            
            final DrawableAtom a = atoms.get(i);
            
            if (a.getBonds().size() == 1)
                atoms.remove(i);
        }
    }
    
    private void collectRingSystems(final DrawableMolecule mol,
            final ArrayList<DrawableAtom> atoms) {
        
        final RingFinder rf = new RingFinder(mol);
        
        final ArrayList<ArrayList<Ring>> ringAssemblies = rf.find();
        
        for (final ArrayList<Ring> ringChain : ringAssemblies) {
            
            final Ring firstRing = ringChain.get(0);
            
            // Only the first atom of the assembly's first ring is tested. If it is still in the
            // working list, the whole assembly becomes one RingLayout and all its ring atoms are
            // removed.
            if (atoms.contains(firstRing.getAtoms().get(0))) {
                
                sharedGroups.add(new RingLayout(ringChain));
                
                for (final Ring r : ringChain) 
                    for (final Atom3 ca : (Iterable<Atom3>) r.getAtoms()) 
                        atoms.remove(ca);
            }
        }
    }
    
    /**
     * Repeatedly takes the longest open path of at least four flexible atoms and makes it a
     * ZigzagLayout, until no such path remains.
     */
    private void extractRings(final ArrayList<DrawableAtom> atoms) { 
        
        boolean determineRings = true;
        
        while (determineRings) {
            
            final ArrayList<DrawableAtom> ringAtoms
                    = new ArrayList();    
            
            // Start atoms are flexible atoms with exactly one bond to a flexible atom still in the
            // list, i.e. ends of flexible runs. Example: a carbon bonded to one flexible carbon
            // and to an already removed ring atom has betaCount 1 = 2 − 1.
            for (final DrawableAtom atom : atoms)
                if (isFlexibleAtom(atom)) {

                int betaCount = 0;

                for (final Bond2 b : (Iterable<Bond2>) atom.getBonds()) {

                    final DrawableAtom assoc = (DrawableAtom) b.getOtherAtom(atom);

                    if (!atoms.contains(assoc) || !isFlexibleAtom(assoc))
                        ++betaCount;
                }

                if (betaCount == atom.getBonds().size() - 1)
                    ringAtoms.add(atom);
            }
            
            final ArrayList<ArrayList<DrawableAtom>> validPaths
                    = new ArrayList();
            
            for (final DrawableAtom atom : ringAtoms) {
                
                // grows paths through flexible atoms, keeping those that
                // cannot be extended any further
                
                final ArrayList<ArrayList<DrawableAtom>> paths
                        = new ArrayList();
                
                final ArrayList<DrawableAtom> baseAtomCon
                        = new ArrayList(1);
                
                baseAtomCon.add(atom);
                paths.add(baseAtomCon);
                
                // Depth-first enumeration of simple paths. Each path is extended by every unused
                // flexible neighbour still in the list, and a path that cannot grow is kept if it
                // has more than three atoms.
                while (!paths.isEmpty()) {
                    
                    final ArrayList<DrawableAtom> verifyPath 
                            = paths.remove(paths.size() - 1);
                    
                    boolean noFurtherNeighbours = true;
                    
                    final DrawableAtom lastAtom = 
                            verifyPath.get(verifyPath.size() - 1);
                    
                    for (final Bond2 b : (Iterable<Bond2>) lastAtom.getBonds()) {

                        final DrawableAtom yield = (DrawableAtom) 
                                b.getOtherAtom(lastAtom);

                        if (!verifyPath.contains(yield)
                                && atoms.contains(yield)
                                && isFlexibleAtom(yield)) {
                            
                            final ArrayList<DrawableAtom> cycleAtoms
                                    = new ArrayList(verifyPath.size() + 1);
                            
                            cycleAtoms.addAll(verifyPath);
                            
                            cycleAtoms.add(yield);
                            
                            paths.add(cycleAtoms);
                            
                            noFurtherNeighbours = false;
                        }
                    }
                    
                    if (noFurtherNeighbours && verifyPath.size() > 3)
                        validPaths.add(verifyPath);
                }
            }
            
            ArrayList<DrawableAtom> bestRing = null;
            
            for (final ArrayList<DrawableAtom> cp : validPaths) {
                
                // The longest path wins; among paths of equal length the first one found is kept.
                if (bestRing == null 
                        || cp.size() > bestRing.size())
                    
                    bestRing = cp;
            }
            
            determineRings = bestRing != null;
            
            if (bestRing != null) {
                
                atoms.removeAll(bestRing);
                
                ringFragments.add(new ZigzagLayout(bestRing));
            }
        }
    }
    
    /**
     * Flexible means C, N, O or S, uncharged, with no bond above double order. The atom must also
     * have fewer than four non-hydrogen neighbours, or be a carbon with four of which at least two
     * are halogens. Symbols without a table element fail the first test.
     */
    private static boolean isFlexibleAtom(
            final DrawableAtom atom) {
        
        final Element3 element
                = ElementTable.bySymbol.get(atom.getSymbol());
        
        if (element != Element3.CARBON
                && element != Element3.NITROGEN
                && element != Element3.OXYGEN
                && element != Element3.SULFUR)
            return false;
        
        if (atom.getFormalCharge() != 0f) return false;
        
        int halCount = 0;
        int nhc = 0;
        
        boolean unsaturated = false;
        
        for (final Bond2 b : (Iterable<Bond2>) atom.getBonds()) {
            
            final Element3 eb = ElementTable.bySymbol.get(b.getOtherAtom(atom).getSymbol());
            
            if (b.getBondOrder().getOrder() > 
                    BondType.DOUBLE.getOrder()) unsaturated = true;
            
            if (eb != Element3.HYDROGEN) ++nhc;
            
            if (halogens.contains(eb)) ++halCount;
        }
        
        // Example: a CF2 carbon with two chain neighbours has nhc 4 and halCount 2, so it
        // qualifies; a quaternary carbon with four carbon neighbours does not.
        return !unsaturated && ((element == Element3.CARBON &&
                nhc == 4 && halCount >= 2) || nhc < 4);
    }
    
    /**
     * Each stereo-labelled bond whose atoms are both still in the list becomes a BondLayout
     * flagged cyclic. An atom already used by an earlier pair is not taken as the far end again.
     */
    private void extractMarkedBonds(
            final ArrayList<DrawableAtom> atoms) {
        
        final ArrayList<DrawableAtom> knownAtoms
                = new ArrayList();
        
        for (final DrawableAtom atom : atoms)
            for (final Bond2 b : (Iterable<Bond2>) atom.getBonds()) {
                
                final Atom3 opposingAtom 
                        = b.getOtherAtom(atom);
                
                if (b.getProperties().containsKey("cip_resolver_configuration") 
                        && !knownAtoms.contains(opposingAtom)
                        && atoms.contains(opposingAtom)) {
                    
                    final BondLayout blp 
                            = new BondLayout((DrawableBond)b);

                    blp.setCyclic(true);
                    
                    pairFragments.add(blp);
                    
                    knownAtoms.add((DrawableAtom) b.getAtom1());
                    knownAtoms.add((DrawableAtom) b.getAtom2());
                }
            }
        
        // Removal waits until the scan is done because the loop iterates over this same list.
        atoms.removeAll(knownAtoms);
    }
    
    /**
     * Pairs two neighbouring carbons, each with two bonds and a bond order sum of at most 3 and
     * both still in the list, turning their bond into a BondLayout.
     */
    private void extractTerminalPairs(
            final ArrayList<DrawableAtom> atoms) {
        
        final ArrayList<DrawableAtom> terminalAtoms 
                = new ArrayList();

        // Candidates have exactly one neighbour left in the list. For a two-bond atom that means
        // its other neighbour is already claimed, so at most one pair forms per candidate.
        for (final DrawableAtom a : atoms) {
            
            int ts = 0;
            
            for (final Bond2 b : (Iterable<Bond2>) a.getBonds())
                if (!atoms.contains(b.getOtherAtom(a)))
                    ++ts;
            
            if (ts == a.getBonds().size() - 1)
                terminalAtoms.add(a);
        }
        
        for (final DrawableAtom firstAtom : terminalAtoms) {

            if (firstAtom.getBonds().size() == 2) {

                if (firstAtom.getBondOrderSum() > 3f ||
                        !firstAtom.getSymbol().equals(
                        Element3.CARBON.getSymbol())) continue;
                
                // Rechecked because an earlier pair in this loop may already have removed the
                // atom.
                if (atoms.contains(firstAtom)) {

                    for (final Bond2 b : (Iterable<Bond2>) firstAtom.getBonds()) {

                        final Atom3 secondAtom 
                                = b.getOtherAtom(firstAtom);

                        if (secondAtom.getBonds().size() != 2 
                                || secondAtom.getBondOrderSum() > 3f
                                || !secondAtom.getSymbol().equals(
                                Element3.CARBON.getSymbol()))
                            continue;

                        if (atoms.contains(secondAtom)) {

                            pairFragments.add(new BondLayout((DrawableBond)b));

                            atoms.remove(b.getAtom1());
                            atoms.remove(b.getAtom2());
                        }
                    }
                }
            }
        }
    }
        
    /**
     * Atoms without a fragment, such as dropped terminal atoms, are absent, so lookups for them
     * return null.
     */
    public final HashMap<DrawableAtom, LayoutBase> getAtomToFragment() {
        return atomToFragment;
    }
    
    public final ArrayList<LayoutBase> getFragments() {
        return this.fragments;
    }
    
    /**
     * Groups of unlocked atoms; FlexibleLayoutGenerator aligns the result to the template only
     * when this list is empty.
     */
    public final ArrayList<LayoutBase> getChains() {
        return this.chains;
    }
}
