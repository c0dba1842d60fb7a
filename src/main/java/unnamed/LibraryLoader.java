package unnamed;

/**
 * Finds every ring of a molecule and, on load, marks them on the molecule's atoms and bonds.
 * Finders that keep only some of the rings extend it.
 */
public class LibraryLoader extends RingFinderBase {

    public LibraryLoader() {
    }

    /** Finds the rings of the molecule at once. */
    public LibraryLoader(Molecule3 molecule) {
        setMolecule(molecule);
    }

    /** Every ring of the simplified graph, mapped back onto the original molecule. */
    @Override
    protected void findRings() {
        rings.addAll(new RingFinder(molecule).findRings());
        mapBackToOriginal();
    }

    /** Stores the rings found in the molecule. */
    public final void load() {
        if (originalMolecule != null) {
            linkRingsToAtoms();
        }
    }
}
