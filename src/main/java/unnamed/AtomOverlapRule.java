package unnamed;

import java.util.ArrayList;

public class AtomOverlapRule extends ValidationRule {

	public AtomOverlapRule() {
		super("Atom overlaps another", Preferences.warningShowOverlap);
	}

	@Override
	public final void check(ArrayList atoms) {
		// for each item, set the flag true if any others are too close
		boolean[] badFlags = new boolean[atoms.size()];

		for (int i = 0; i < badFlags.length; i++) {
			Atom3 theAtom = (Atom3) atoms.get(i);

			// Each pair is tested once, and both atoms of an overlapping pair are marked.
			for (int j = i + 1; j < badFlags.length; j++) {
				Atom3 nearAtom = (Atom3) atoms.get(j);

				// labels will often appear like this, so only check atoms in
				// the same plane
				if (theAtom instanceof DrawableAtom || theAtom.getCoordinates().z == nearAtom.getCoordinates().z) {
					boolean jOverlapsI = theAtom.overlaps(nearAtom);
					if (jOverlapsI) {
						badFlags[j] = true;
						badFlags[i] = true;
					}
				}
			}
		}

		// flag all that overlap with another
		for (int i = 0; i < badFlags.length; i++) {
			// Flagging after the scan records the rule once per atom, however many overlaps the
			// atom has.
			if (badFlags[i]) {
				flag((ChemEntity) atoms.get(i));
			}
		}
	}
}
