package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * The elemental distribution in a given molecule. It provides information about the presence of elements in the
 * molecule, their numbers as well as the distribution of substituent arrangements about atoms.
 */
public final class ElementDistribution {
	/**
	 * Both comparators and the mass calculator are static and shared across instances.
	 */
	private static final ExactMass exactMass = new ExactMass();
	private static final ElementSymbolComparator symbolComparator = new ElementSymbolComparator();

	private final ElementGroupComparator groupComparator = new ElementGroupComparator();
	private final Molecule3 molecule;

	/** Elements present in this molecule. */
	private final ArrayList elements;

	/** Numbers of atoms for each element. */
	private final int[] counts;

	/**
	 * Patterns of bonds for each atom for each element in this molecules. Each element is represented as a list of
	 * pairs containing a reference to a CoordinationEntry (i.e. the number of substituents and their nature) and an
	 * {@link Integer} representing the number of atoms of that element with this arrangement of bonds.
	 */
	private final ArrayList groups;

    /**
     * Create an ElementDistribution instance.
     *
     * @param molecule the molecule
     */
    public ElementDistribution(Molecule3 molecule) {
		this.molecule = molecule;

		// A null molecule yields empty elements, counts and groups.
		if (molecule == null) {
			elements = new ArrayList(0);
			counts = new int[0];
			groups = new ArrayList(0);
		} else {
			elements = buildElements();
			counts = countElementAtoms();
			groups = buildElementGroups();
		}
	}

	/**
	 * Build the list of elements currently present in the model.
	 *
	 * @return a list of elements; the list is empty if no elements are found
	 */
	private ArrayList buildElements() {
		ArrayList map = new ArrayList();

		for(Atom3 a : (ArrayList<Atom3>) molecule.getAtoms()) {
			Element3 type;

			// Unknown symbols are filed under carbon.
			if (ElementTable.table.containsKey(a.getSymbol())) {
				type = ElementTable.table.get(a.getSymbol());
			} else {
				// Unknown symbols count as carbon.
				type = Element3.CARBON;
			}

			if (!map.contains(type)) {
				map.add(type);
			}

			// Hydrogen is listed when any atom has implicit hydrogens, even if no hydrogen atom is
			// drawn.
			if (!map.contains(Element3.HYDROGEN) && a.getImplicitHydrogens() != 0) {
				map.add(Element3.HYDROGEN);
			}
		}

		// Sort elements.
		Collections.sort(map, symbolComparator);

		// counts and groups follow this sorted order index for index.
		return map;
	}

	/**
	 * Count the occurrence of each element in the molecule: free and bound atoms.
	 *
	 * @return array of counts of element atoms, in the order of the {@link #elements} list; bound and unbound
	 *         atoms are not differentiated
	 */
	private int[] countElementAtoms() {
		int[] res = new int[elements.size()];

		for(int i = 0; i < res.length; i++) {
			Element3 e = (Element3) elements.get(i);

			for(Atom3 a : (ArrayList<Atom3>) molecule.getAtoms()) {
				if (a.getSymbol().equals(e.getSymbol())) {
					res[i]++;
				}
				// Atoms with unknown symbols count as carbon.
				if (e == Element3.CARBON && !ElementTable.table.containsKey(a.getSymbol())) {
					res[i]++;
				}
				if (e == Element3.HYDROGEN) {
					// Two carbons with three implicit hydrogens each add 6 to hydrogen.
					res[i] = res[i] + a.getImplicitHydrogens();
				}
			}
		}

		return res;
	}

	/**
	 * Explore the molecular structure: find the number of substituents for each atom. Atoms with similar number
	 * of ligands are grouped together and their number is recorded.
	 *
	 * @return an {@link ArrayList} of lists containing pairs of the number of substituents of each species and their
	 *         number
	 */
	private ArrayList buildElementGroups() {
		ArrayList res = new ArrayList(elements.size());

		for(int i = 0; i < elements.size(); i++) {
			ArrayList elemGroups = new ArrayList();
			Element3 e = (Element3) elements.get(i);

			// Prevent occurrence of duplicate valence values.
			ArrayList encounteredValences = new ArrayList(counts[i]);
			ArrayList coord = ElementTable.table.get(e.getSymbol()).getCoordinationEntries();

			for(int j = 0; j < molecule.getAtoms().size(); j++) {
				Atom3 atom = (Atom3) molecule.getAtoms().get(j);

				// Find a new atom with the tracked element symbol.
				if (atom.getSymbol().equals(e.getSymbol())) {
					// -1 means the valence is unset; such atoms join no group.
					if (atom.getExplicitValence() == -1) continue;

					if (encounteredValences.contains(atom.getExplicitValence())) continue;
					encounteredValences.add(atom.getExplicitValence());

					// Count this and the following atoms with the same number of substituents as the current atom.
					int val = 1;
					// Counting forward from j is enough, because j is the first atom with this
					// valence.
					for(int k = j + 1; k < molecule.getAtoms().size(); k++) {
						Atom3 b = (Atom3) molecule.getAtoms().get(k);
						if (b.getSymbol().equals(e.getSymbol()) && b.getExplicitValence() == atom.getExplicitValence()) {
							val++;
						}
					}

					// Get back the coordination entry pertaining to the current atom species.
					CoordinationEntry entry = null;
					for(Object o2 : coord) {
						CoordinationEntry ce = (CoordinationEntry) o2;
						if (ce.getCoordinationNumber() == atom.getExplicitValence()) {
							entry = ce;
							break;
						}
					}

					// A valence with no coordination entry is dropped, and its atoms fall back to
					// the element value in computeProportions.
					if (entry != null) {
						elemGroups.add(new Pair(entry, Integer.valueOf(val)));
					}
				}
			}

			// Sort elements per ligands number.
			Collections.sort(elemGroups, groupComparator);

			res.add(elemGroups);
		}

		return res;
	}

	/**
	 * Compute element distribution (mass fraction) and return the results as a list.
	 *
	 * @return a list of (Element, Number) pairs
	 */
    public final ArrayList computeProportions() {
        // This is the divisor for every fraction below.
        float weight = exactMass.computeMass(molecule);
        ArrayList proportions = new ArrayList(elements.size());
        for(int i = 0; i < this.counts.length; i++) {
            Element3 element = (Element3) elements.get(i);

            ArrayList substituentsEntries = (ArrayList) groups.get(i);
            int nbSubstituents = 0;
            float atomMass = 0;
            for(Pair pair : (ArrayList<Pair>)substituentsEntries) {
                nbSubstituents+=((Integer)pair.getSecond());
                CoordinationEntry coordinationEntry = (CoordinationEntry)pair.getFirst();
                atomMass+=(Double)coordinationEntry.getMinValue().getQuantity().getValue()*((Integer)pair.getSecond());
            }

            // Grouped atoms use their coordination entry value; the remaining atoms use the
            // element value. For example, 4 atoms with 3 grouped at 12.0 each give 1 * element
            // value + 36.
            double elementWeight = (this.counts[i]-nbSubstituents)*((Double)element.getAtomicWeight().getQuantity().getValue()).doubleValue()+atomMass;

            // g mol^-1 / g mol^-1 -> mass fraction
			Pair p = new Pair(element, Float.valueOf((float) (elementWeight/ weight)));
			proportions.add(p);
		}

		return proportions;
	}

	/**
	 * Get the elements found in the model.
	 *
	 * @return the elements
	 */
	public final ArrayList<Element3> getElements() {
		return elements;
	}

	/**
	 * Get the numbers of atoms of various elements.
	 *
	 * @return the counts
	 */
	public final int[] getCounts() {
		return counts;
	}

	/**
	 * Create a list of substituent arrangements about each atom, for all elements. Each atom species is encoded as
	 * a pair.
	 *
	 * @return the groups
	 */
	public final ArrayList getGroups() {
		return groups;
	}

	private final class ElementGroupComparator implements Comparator {
		/**
		 * Compare two elements group, i.e. pairs of (CoordinationEntry, {@link Integer}) representing a number
		 * of ligands and a number of atoms with that number of substituents.
		 *
		 * @param obj1 the first object to compare
		 * @param obj2 the second object to compare
		 */
		@Override
		public final int compare(Object obj1, Object obj2) {
			Pair p1 = (Pair) obj1;
			Pair p2 = (Pair) obj2;

			// Sorts by ascending coordination number.
			return ((CoordinationEntry) p1.getFirst()).getCoordinationNumber() - ((CoordinationEntry) p2.getFirst()).getCoordinationNumber();
		}
	}
}
