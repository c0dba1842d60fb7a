/*
 * Flags atoms whose bond orders add up to a value with a fractional part of exactly one half,
 * skipping atoms in any ring made only of resonance bonds.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public final class NonIntegerBondSumRule extends ValidationRule {

	public NonIntegerBondSumRule() {
		super("Sum of bonds is not an integer", Preferences.warningShowCoordinateFraction);
	}

	@Override
	public final void check(ArrayList atoms) {
		Iterator currentAtom;

		currentAtom = atoms.iterator();
		while (currentAtom.hasNext()) {
			Atom3 atom = (Atom3) currentAtom.next();

			// ignore anything that might be in a ring where half bonds are
			// fine

			boolean hasAromaticRing = false;

			Iterator currentRing = atom.getStereoMarks().iterator();
			while (currentRing.hasNext()) {
				Ring ring = (Ring) currentRing.next();
				if (ring.hasOnlyResonanceBonds()) {
					hasAromaticRing = true;
					break;
				}
			}

			if (hasAromaticRing) {
				continue;
			}

			float bondSum = 0;

			Iterator currentBond = atom.getBonds().iterator();
			while (currentBond.hasNext()) {
				Bond2 atomBond = (Bond2) currentBond.next();

				bondSum += atomBond.getBondOrder().getOrder();
			}

			// The float remainder by 1 keeps the fractional part: bonds of 1 and 1.5 sum to 2.5
			// and are flagged, while 1.5 and 1.5 sum to 3.0 and pass.
			if (bondSum % 1 == 0.5) {
				flag(atom);
			}

		}

	}
}
