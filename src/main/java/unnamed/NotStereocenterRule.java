package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Flags atoms that have wedge or hash bonds starting at them but cannot be stereocenters, unless a
 * bold bond is present.
 */
public final class NotStereocenterRule extends ValidationRule {

	public NotStereocenterRule() {
		super("Not a stereocenter", Preferences.warningShowStereochemistryNotAStereocenter);
	}

	@Override
	public final void check(ArrayList atoms) {
		// For checking tetrahedral center being drawn correctly
		Iterator currentAtom = atoms.iterator();

		while (currentAtom.hasNext()) {
			Atom3 atom = (Atom3) currentAtom.next();

			// Isolated atoms have no bonds to inspect.
			if (atom.getBonds().size() == 0) {
				continue;
			}

			// skip atoms whose configuration has already been resolved
			if (atom.getProperties().containsKey("cip_resolver_configuration"))
				continue;

			// Count what we have
			int wedges = 0, hashes = 0;
			boolean dodgy = false;
			Iterator bondEnum = atom.getBonds().iterator();
			while (bondEnum.hasNext()) {
				Bond2 bond2 = (Bond2) bondEnum.next();

				boolean metForward = bond2 instanceof DrawableBond && ((DrawableBond) bond2).isFlipped();

				// whether the bond starts at this atom, taking a flipped bond into account
				boolean inOrder = SequenceAligner.xor(metForward, bond2.getAtom1() == atom);

				// Both counts include only bonds starting at this atom. Either count above zero
				// triggers the check, so the split between them does not change the result.
				if (bond2.getBondOrder() == BondType.RECESSED && inOrder) {
					wedges++;
				} else if (bond2.getBondOrder() == BondType.PROTRUDING && inOrder) {
					hashes++;
				} else if (bond2.getBondOrder() == BondType.BOLD_SINGLE || bond2.getBondOrder() == BondType.BOLD_DASHED || bond2.getBondOrder() == BondType.BOLD_HOLLOW
						|| bond2.getBondOrder() == BondType.BOLD_AND_THIN_DOUBLE) {
					// Any bold bond suppresses the flag for the whole atom, whatever the wedge
					// count.
					dodgy = true;
				}
			}

			// use results shared by other checkers in the properties if present
			boolean isStereoPotential;

			if (atom.getProperties().containsKey("checker_stereo_potential")) {
				// Any value other than "true", ignoring case, reads as false, which leads to the
				// flag for a wedged atom.
				isStereoPotential = Boolean.parseBoolean((String) atom.getProperties().get("checker_stereo_potential"));
			} else {
				ChiralityChecker checker = new ChiralityChecker(atom);
				isStereoPotential = checker.hasStereoPotential();
			}

			if (!dodgy) {
				// Flag wedged atoms that cannot be stereocenters
				if ((wedges > 0 || hashes > 0) && !isStereoPotential) {
					flag(atom);
				}
			}
		}
	}
}
