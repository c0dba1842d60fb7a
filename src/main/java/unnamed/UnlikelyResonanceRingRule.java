/*
 * Flags atoms that sit in a ring made only of resonance bonds but for which RingAssignments.find
 * returns null; annotations and atoms without such a ring are skipped.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public final class UnlikelyResonanceRingRule extends ValidationRule {

	public UnlikelyResonanceRingRule() {
		super("Unlikely constituent in resonance ring", Preferences.warningShowAromatic);
	}

	@Override
	public final void check(ArrayList atoms) {
		Iterator currentAtom = atoms.iterator();
		while (currentAtom.hasNext()) {
			Atom3 atom = (Atom3) currentAtom.next();

			if (atom.getAnnotation() != null) {
				continue;
			}

			boolean hasAromaticRing = false;

			Iterator currentRing = atom.getStereoMarks().iterator();
			while (currentRing.hasNext()) {
				Ring ring = (Ring) currentRing.next();
				if (ring.hasOnlyResonanceBonds()) {
					hasAromaticRing = true;
					break;
				}
			}

			if (!hasAromaticRing)
				continue;

			// A null lookup result is the only case flagged here; any non-null result passes.
			if (RingAssignments.find(atom) == null) {
				flag(atom);
			}

		}

	}
}
