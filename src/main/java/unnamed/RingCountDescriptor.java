/*
 * Counts the connected pieces by a breadth-first search from each atom not yet reached, then
 * stores bonds minus atoms plus pieces in result.
 */
package unnamed;

import java.util.HashSet;

/**
 * The cyclomatic number of the molecular graph: bonds minus atoms plus connected pieces.
 */
public final class RingCountDescriptor extends DescriptorBase {

	public static final Reference reference = new Reference(ReferenceType.BOOK);

	static {
		reference.addAuthor(new Author("Nenad", "Trinajsti\u0107"));
		reference.setTitle("Chemical Graph Theory");
		reference.setEdition(2);
		reference.setPublisher("CRC Press");
		reference.setPlace("Boca Raton, FL");
		reference.setYear(1992);
	}

	@Override
	protected final void calculate() {
		int pieces = 0;
		HashSet<Atom3> seen = new HashSet<Atom3>();
		for (Object o : molecule.getAtoms()) {
			// An atom already reached from an earlier start belongs to a counted piece, so each
			// piece is counted once.
			if (!seen.add((Atom3) o)) continue;
			pieces++;
			java.util.ArrayDeque<Atom3> queue = new java.util.ArrayDeque<Atom3>();
			queue.add((Atom3) o);
			while (!queue.isEmpty()) {
				Atom3 a = queue.poll();
				for (Object b : a.getBonds()) {
					Atom3 next = ((Bond2) b).getOtherAtom(a);
					if (seen.add(next)) queue.add(next);
				}
			}
		}
		// Naphthalene gives 11 - 10 + 1 = 2; an empty molecule gives 0.
		result = molecule.getBonds().size() - molecule.getAtoms().size() + pieces;
	}
}
