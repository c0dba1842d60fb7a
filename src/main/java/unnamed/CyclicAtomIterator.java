package unnamed;

import java.util.ArrayList;

/**
 * Stands in an SLN chain for a used macro atom: each bond made to it goes to the next atom of
 * the macro in its valence order, wrapping round after the last.
 */
final class CyclicAtomIterator extends DrawableAtom {

	final ArrayList atoms;

	/** 1-based atom numbers, in the order the atoms take bonds. */
	ArrayList atomIndices;

	/** Position in atomIndices of the atom that takes the next bond. */
	int cursor;

	CyclicAtomIterator(ArrayList atoms, ArrayList order) {
		this.atoms = atoms;
		if (order == null) {
			order = new ArrayList(atoms.size());
			for (int i = 1; i <= atoms.size(); i++) {
				order.add(Integer.valueOf(i));
			}
		}
		atomIndices = order;
	}

	final DrawableAtom nextAtom() {
		DrawableAtom atom = (DrawableAtom) atoms.get(((Integer) atomIndices.get(cursor)).intValue() - 1);
		cursor = (cursor + 1) % atomIndices.size();
		return atom;
	}
}
