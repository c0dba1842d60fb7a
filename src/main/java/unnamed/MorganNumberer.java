package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;

/*
 * Numbers the atoms in a molecule based on the Morgan algorithm
 */
public final class MorganNumberer {

	/**
	 * Shared by all instances; builds the matrix used to refine the values.
	 */
	private static final WeightedAdjacencyMatrix graphBuilder = new WeightedAdjacencyMatrix(false);
	private static final IndexComparator rankComparator = new IndexComparator();

	// source for this algorithm
	public static final Citation morgan1965Citation = new Citation(ReferenceType.JOURNAL_ARTICLE);
	static {
		morgan1965Citation.addAuthor(new Author("H", "L", "Morgan"));
		morgan1965Citation.setTitle("The Generation of a Unique Machine Description for Chemical Structures - A Technique Developed at Chemical Abstracts Service");
		morgan1965Citation.setJournal("J. Chem. Doc.");
		morgan1965Citation.setYear(1965);
		morgan1965Citation.setVolume(5);
		morgan1965Citation.setStartPage(107);
		morgan1965Citation.setEndPage(113);
	}

	// second reference for this algorithm
	public static final Citation morgan1993Citation = new Citation(ReferenceType.JOURNAL_ARTICLE);
	static {
		morgan1993Citation.addAuthor(new Author("John", "Figueras"));
		morgan1993Citation.setTitle("Morgan Revisited");
		morgan1993Citation.setJournal("J. Chem. Inf. Comput. Sci.");
		morgan1993Citation.setYear(1993);
		morgan1993Citation.setVolume(33);
		morgan1993Citation.setStartPage(717);
		morgan1993Citation.setEndPage(718);
	}

	// the ranks of each atom from the given one
	private int[] ranks;

	private Molecule3 molecule;

	public MorganNumberer() {
		// nothing to do
	}

	public MorganNumberer(Molecule3 molecule) {
		canonicalRanks(molecule);
	}

	/**
	 * Replaces the stored molecule and recomputes. The returned array is the one getRanks gives
	 * later. Each atom's selected flag and index are changed as a side effect.
	 */
	public int[] canonicalRanks(Molecule3 molecule) {
		this.molecule = molecule;
		return computeRanks();
	}

	/*
	 * Perform the Morgan algorithm for finding a canonical numbering of the atoms in a molecule.
	 */
	private int[] computeRanks() {
		// clear out previous calculations whether we change them or not
		if (molecule == null) {
			// A null molecule leaves ranks null instead of keeping the previous result.
			ranks = null;
			return ranks;
		}

		ranks = new int[molecule.getAtoms().size()];

		// An empty molecule yields an empty array and changes no atom.
		if (ranks.length == 0)
			return ranks;

		// start from the number of bonds of each atom
		float[] connectivityValues = new float[molecule.getAtoms().size()];

		for (int i = 0; i < connectivityValues.length; i++) {
			connectivityValues[i] = ((Atom3) molecule.getAtoms().get(i)).getBonds().size();
		}

		ColumnVector connectivity = new ColumnVector(connectivityValues);

		Matrix adjacencyMatrix = graphBuilder.build(molecule);

		ColumnVector oldNumbering = new ColumnVector(connectivity); // copy connectivity
		int oldTotal = countDistinctValues(connectivity);

		// Each pass multiplies the matrix by the previous values. A pass is kept only if it raises
		// the number of distinct values, and that count cannot exceed the atom count, so the loop
		// ends. The final, non-improving pass is thrown away.
		boolean changed = true;
		while (changed) {
			ColumnVector newNumbering = new ColumnVector(adjacencyMatrix.multiply(oldNumbering));
			int newTotal = countDistinctValues(newNumbering);

			if (newTotal > oldTotal) {
				changed = true;
				oldTotal = newTotal;
				oldNumbering = newNumbering;
			} else {
				changed = false;
			}
		}

		// Prepare all atoms for renumbering
		for (Atom3 atom3 : (ArrayList<Atom3>) molecule.getAtoms()) {
			// The selected flag serves as the visited mark for the traversal and for
			// findNextStart, so it must be cleared first. This discards any selection the caller
			// had.
			atom3.setSelected(false);
		}

		// One breadth-first traversal runs per disconnected fragment, each starting at the
		// fragment's highest-valued unvisited atom. The count runs on across fragments, so every
		// rank is unique.
		int count = 1;
		for (int start = findNextStart(oldNumbering); start != -1; start = findNextStart(oldNumbering)) {
			LinkedQueue queue = new LinkedQueue();

			queue.offer(molecule.getAtoms().get(start)); // need it in the queue to get it out again
			((Atom3) molecule.getAtoms().get(start)).setSelected(true);

			while (!queue.isEmpty()) {
				// get the next element in the queue and number it
				Atom3 currentAtom = (Atom3) queue.remove();
				// indexOf assumes each atom appears only once in the atom list.
				ranks[molecule.getAtoms().indexOf(currentAtom)] = count++;

				// get all the atoms that are directly connected to the current atom
				// we will need to enqueue all of those that have not been previously considered
				ArrayList unqueuedAtoms = new ArrayList<Atom3>(currentAtom.getBonds().size());

				for (Bond2 bond2 : (HashSet<Bond2>) currentAtom.getBonds()) {
					Atom3 atom = bond2.getOtherAtom(currentAtom);
					if (!atom.isSelected()) {
						atom.setSelected(true);
						// The Morgan value is stored as the atom's index so rankComparator can
						// order neighbours by it. The cast drops any fraction.
						atom.setIndex((int) oldNumbering.get(molecule.getAtoms().indexOf(atom)));
						unqueuedAtoms.add(atom);
					}
				}

				// we might change the order of the list for enqueueing a different way if we like
				Collections.sort(unqueuedAtoms, rankComparator);
				// Neighbours are enqueued in the reverse of rankComparator's order.
				Collections.reverse(unqueuedAtoms);

				// add the newly found atoms to the queue to be numbered
				for (Iterator i = unqueuedAtoms.iterator(); i.hasNext();) {
					Atom3 atom = (Atom3) i.next();
					queue.offer(atom);
				}
			}
		}

		return ranks;

	}

	/*
	 * Finds the atom with the highest number that has not yet been numbered (selected), the first one on ties. Returns -1 if there are none.
	 */
	private int findNextStart(ColumnVector numbering) {
		double max = Double.NEGATIVE_INFINITY;
		int maxIndex = -1;
		for (int i = 0; i < numbering.size(); i++) {
			if (!((Atom3) molecule.getAtoms().get(i)).isSelected()) {
				if (numbering.get(i) > max) { // >= here and we'll prefer the last atom to the first one
					max = numbering.get(i);
					maxIndex = i;
				}
			}
		}

		return maxIndex;
	}

	/*
	 * Count the number of distinct numbers in the numbering.
	 * 
	 * @return The number of distinct values in the given numbering.
	 */
	private static int countDistinctValues(ColumnVector numbering) {
		// Values are compared with Double.equals, so they must match exactly; for example, {1, 2,
		// 2, 3} gives 3. The cost is quadratic in the atom count.
		ArrayList unique = new ArrayList(numbering.size());

		for (int i = 0; i < numbering.size(); i++) {
			Double number = Double.valueOf(numbering.get(i));

			boolean found = false;

			for (int j = 0; j < unique.size() && !found; j++) {
				found = number.equals(unique.get(j));
			}

			if (!found) {
				unique.add(number);
			}
		}

		// number of unique values is the size of the array
		return unique.size();
	}

	public int[] getRanks() {
		return ranks;
	}

}
