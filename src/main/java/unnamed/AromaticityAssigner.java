/*
 * Labels every atom of a molecule with a ShiftFunctionalGroup, in an array indexed like
 * molecule.getAtoms(). The static block orders the pattern molecules of all groups that have a
 * pattern, and the constructor builds a second order from the flags it is given. assignAromaticity
 * runs FragmentCounter with each pattern in turn, then lets aromatic and anti-aromatic rings
 * override those labels. It then fills the remaining heavy atoms with NONE and lets hydrogens
 * follow their bonded neighbor. Both getters return null until assignAromaticity has run.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Used to assign aromaticity to atoms within a given molecule.
 */
public final class AromaticityAssigner {
    private Molecule3 molecule;
    /**
     * Shared by all instances; this is the matching order that assignAromaticity uses when
     * moleculeOrder is null.
     */
    private final static ArrayList sortedMolecules;
    /**
     * Pattern molecules of the given flags, in flag order, each carrying its position in flags as
     * its index.
     */
    private ArrayList moleculeOrder;
    private ShiftFunctionalGroup[] aromaticity;
    private ArrayList flags;

    static {
        Atom3 a;
        ShiftFunctionalGroup f;
        final ArrayList smallFlags = new ArrayList(ShiftFunctionalGroup.values().length);
        sortedMolecules = new ArrayList(ShiftFunctionalGroup.values().length);
        for (int i = 0; i < ShiftFunctionalGroup.values().length; i++) {
            f =  ShiftFunctionalGroup.values()[i];
            if (f.getPattern() == null)
                continue;
            final Molecule3 m = f.getMolecule();
            boolean containsHydrogens = false;
            for (final Iterator iter = m.getAtoms().iterator(); iter.hasNext();) {
                a = (Atom3) iter.next();
                if (a.getSymbol().equals(Element3.HYDROGEN.getSymbol())) {
                    containsHydrogens = true;
                    break;
                }
            }
            // The scan stops at the first hydrogen, so a pattern with even one hydrogen atom goes
            // into the first list.
            if (containsHydrogens)
                sortedMolecules.add(m);
            else
                smallFlags.add(m);
            // Stores the group's position in ShiftFunctionalGroup.values(), so a match on this pattern
            // maps back to its group.
            m.setIndex(i);
        }
        // Groups with hydrogen come first, each part sorted on its own.
        Collections.sort(sortedMolecules, new MoleculeAtomCountComparator());
        Collections.sort(smallFlags, new MoleculeAtomCountComparator());
        sortedMolecules.addAll(smallFlags);
    }

    /**
     * Constructor that takes in a molecule and the flags to set.
     */
    public AromaticityAssigner(final Molecule3 molecule, final ArrayList flags) {
        this.molecule = molecule;
        this.flags = flags;
        moleculeOrder = new ArrayList(flags.size());
        for (int i = 0; i < flags.size(); i++) {
            final ShiftFunctionalGroup f = (ShiftFunctionalGroup) flags.get(i);
            // Flags without a pattern are skipped but still advance i, so indexes stay aligned
            // with flags; for flags [A without pattern, B], B's molecule gets index 1.
            if (f.getPattern() == null)
                continue;
            final Molecule3 m = f.getMolecule();
            moleculeOrder.add(m);
            // This index refers to the flags list, not to ShiftFunctionalGroup.values(), so
            // assignAromaticity reads it back through flags.get when moleculeOrder is set.
            m.setIndex(i);
        }
    }

    /**
     * Finds and assigns aromaticity to all atoms in the molecule.
     */
    public final void assignAromaticity() {
        // A null or atomless molecule yields an empty array rather than null, so the result can be
        // iterated after this call.
        if (molecule == null || molecule.getAtoms().isEmpty()) {
            aromaticity = new ShiftFunctionalGroup[0];
            return;
        }
        aromaticity = new ShiftFunctionalGroup[molecule.getAtoms().size()];

        Iterator iter;
        Iterator iter2;
        ArrayList y;
        HashMap y1;
        final FragmentCounter fc = new FragmentCounter(molecule);
        // Patterns are applied in list order and each match overwrites earlier assignments, so
        // when two patterns cover the same atom the later pattern wins.
        for (final Iterator iter1 = ((moleculeOrder == null) ? sortedMolecules : moleculeOrder).iterator(); iter1.hasNext();) {
            final Molecule3 m = (Molecule3) iter1.next();
            y = fc.matchFragments(m);
            iter = y.iterator();
            while (iter.hasNext()) {
                y1 = (HashMap) iter.next();
                for (iter2 = y1.values().iterator(); iter2.hasNext();) {
                    // Each mapping's values are atoms of this molecule, and their position in
                    // getAtoms() selects the array slot.
                    aromaticity[molecule.getAtoms().indexOf(iter2.next())] =
                            (moleculeOrder == null) ?
                            ShiftFunctionalGroup.values()[m.getIndex()] :
                            (ShiftFunctionalGroup) flags.get(m.getIndex());
                }
            }
        }

        // Lays out the molecule before its rings are read, since the ring color indexes decide
        // which rings count as aromatic.
        molecule.layout();

        for (final Iterator iter1 = molecule.getRings().iterator(); iter1.hasNext();) {
            final Ring r = (Ring) iter1.next();
            // Ring labels overwrite any fragment label, so an atom in an aromatic ring ends up
            // AROMATIC whatever pattern matched it.
            if (r.getColorIndex() != StereoType.AROMATIC && r.getColorIndex() != StereoType.ANTI_AROMATIC)
                continue;
            for (iter2 = r.getAtoms().iterator(); iter2.hasNext();) {
                aromaticity[molecule.getAtoms().indexOf(iter2.next())] =
                    (r.getColorIndex() == StereoType.AROMATIC) ?
                     ShiftFunctionalGroup.AROMATIC :
                     ShiftFunctionalGroup.ANTI_AROMATIC;
            }
        }

        // Anything not found should be set to NONE,
        // unless it's hydrogen.
        for (int i = 0; i < aromaticity.length; i++) {
            // Hydrogens are left null here so the next loop can tell matched hydrogens from
            // unmatched ones.
            if (aromaticity[i] == null) {
                if (!((Atom3) molecule.getAtoms().get(i)).getSymbol().equals(Element3.HYDROGEN.getSymbol()))
                    aromaticity[i] = ShiftFunctionalGroup.NONE;
            }
        }

        // The hydrogen takes the aromaticity of the atom
        // across its first bond.
        Atom3 a;
        for (int i = 0; i < aromaticity.length; i++) {
            a = (Atom3) molecule.getAtoms().get(i);
            if (a.getSymbol().equals(Element3.HYDROGEN.getSymbol())) {
                // An unmatched hydrogen copies the label of the atom across its first bond; a
                // non-hydrogen neighbor is never null after the previous loop. This relies on each
                // hydrogen having at least one bond.
                if (aromaticity[i] == null)
                    aromaticity[i] = aromaticity[molecule.getAtoms().indexOf(
                            ((Bond2) a.getBonds().iterator().next()).getOtherAtom(a))];
                else {
                    final ShiftFunctionalGroup f =
                        aromaticity[molecule.getAtoms().indexOf(
                        ((Bond2) a.getBonds().iterator().next()).getOtherAtom(a))];
                    // A hydrogen already matched by a pattern keeps its label unless its neighbor
                    // is aromatic or anti-aromatic; a matched hydrogen on a ring carbon labeled
                    // AROMATIC becomes AROMATIC.
                    if (f == ShiftFunctionalGroup.AROMATIC
                     || f == ShiftFunctionalGroup.ANTI_AROMATIC)
                        aromaticity[i] = f;
                }
            }
        }
    }

    /**
     * Getter for the array holding the flags.
     */
    public final ShiftFunctionalGroup[] getAromaticity() {
        // Returns the same array on every call, not a copy.
        return aromaticity;
    }

    /** The same array as {@link #getAromaticity()}: the group of each atom, by atom index. */
    public final ShiftFunctionalGroup[] getFunctionalGroups() {
        return aromaticity;
    }
}
