package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Flags potential stereocenters drawn with no wedge or hash bonds at all.
 */
public final class StereocenterWedgeRule extends ValidationRule {

	public StereocenterWedgeRule() {
		super("Stereocenter needs wedge bonds defined", Preferences.warningShowStereochemistry);
	}

	@Override
	public final void check(ArrayList atoms) {
		Iterator currentAtom = atoms.iterator();

		// For checking tetrahedral center being drawn correctly
		while (currentAtom.hasNext()) {
			Atom3 atom = (Atom3) currentAtom.next();

			// ignore annotations
			if (atom.getAnnotation() != null)
				continue;

			// skip atoms whose configuration has already been resolved
			if (atom.getProperties().containsKey("cip_resolver_configuration"))
				continue;

			// count number of wedge and hash bonds
			int stereoBondCount = 0;
			boolean containsResonanceBond = false;
			Iterator bondEnum = atom.getBonds().iterator();
			while (bondEnum.hasNext()) {
				Bond2 bond2 = (Bond2) bondEnum.next();

				if (ChiralityChecker.wedgeBonds.contains(bond2.getBondOrder()) || ChiralityChecker.hashBonds.contains(bond2.getBondOrder())) {
					stereoBondCount++;
				} else if (bond2.getBondOrder() == BondType.RESONANCE) {
					containsResonanceBond = true;
					// Any resonance bond exempts the atom from the check, so no further counting
					// is needed.
					break;
				}
			}

			if (!containsResonanceBond) {
				// use results shared by other checkers in the properties if present
				boolean isStereoPotential;

				if (atom.getProperties().containsKey("checker_stereo_potential")) {
					// A value other than "true", ignoring case, reads as false and exempts the
					// atom.
					isStereoPotential = Boolean.parseBoolean((String) atom.getProperties().get("checker_stereo_potential"));
				} else {
					ChiralityChecker checker = new ChiralityChecker(atom);
					isStereoPotential = checker.hasStereoPotential();
				}

				if (stereoBondCount == 0 && isStereoPotential) {
					// potential stereocenter without any wedge or hash bonds
					flag(atom);
				}
			}
		}
	}
}
