package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Finds the occurrences of substructures in one molecule: SMARTS patterns, matched atom by atom
 * and bond by bond against their expressions, or plain query molecules. Each occurrence is a map
 * from query atoms to the molecule's atoms; occurrences that cover the same atoms count once.
 */
public final class FragmentCounter {

	private final Molecule3 molecule;

	public FragmentCounter(Molecule3 molecule) {
		this.molecule = molecule;
		// ring and aromaticity primitives read the perceived rings
		molecule.layout();
	}

	/** A matcher over the molecule; the pattern is handed to its searches. */
	private GraphSubstructureMatcher matcher() {
		GraphSubstructureMatcher matcher = new GraphSubstructureMatcher(molecule);
		matcher.setAtomComparator(new SmartsAtomComparator());
		matcher.setBondComparator(new SmartsBondComparator());
		return matcher;
	}

	/** The number of occurrences of the pattern. */
	public final int countMatches(SmartsPattern pattern) {
		return matcher().countMatches(pattern);
	}

	public final int count(SmartsPattern pattern) {
		return countMatches(pattern);
	}

	/** The occurrences of the pattern, each mapping the pattern's atoms to the molecule's. */
	public final ArrayList<HashMap<String, Atom3>> findMatches(SmartsPattern pattern) {
		return new ArrayList<HashMap<String, Atom3>>(matcher().findUniqueMappings(pattern));
	}

	public final ArrayList findFragments(SmartsPattern pattern) {
		return new ArrayList(matcher().findUniqueMappings(pattern));
	}

	/** The occurrences of a query molecule, compared atom by atom and bond by bond. */
	public final ArrayList matchFragments(Molecule3 query) {
		return new ArrayList((query instanceof SmartsPattern ? matcher() : new GraphSubstructureMatcher(molecule)).findUniqueMappings(query));
	}
}
