package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Flags potential stereocenters that carry wedge or hash bonds but have no configuration.
 */
public final class ImproperStereocenterRule extends ValidationRule {

	public ImproperStereocenterRule() {
		super("Stereocenter is improperly drawn", Preferences.warningShowStereochemistryImproperlyDrawn);
	}

	@Override
	public final void check(ArrayList atoms) {
		// For checking tetrahedral center being drawn correctly
		Iterator currentAtom = atoms.iterator();

		while (currentAtom.hasNext()) {
			Atom3 atom = (Atom3) currentAtom.next();

			// skip atoms whose configuration has already been resolved
			if (atom.getProperties().containsKey("cip_resolver_configuration"))
				continue;

			// use results shared by other checkers in the properties if present
			boolean isStereoPotential;
			boolean hasConfiguration;

			// count number of wedge and hash wedges
			int stereoBondCount = 0;
			// Counts bonds whose order is in either ChiralityChecker set, whichever end of the
			// bond this atom is on.
			Iterator bondEnum = atom.getBonds().iterator();
			while (bondEnum.hasNext()) {
				Bond2 bond2 = (Bond2) bondEnum.next();
				if (ChiralityChecker.wedgeBonds.contains(bond2.getBondOrder()) || ChiralityChecker.hashBonds.contains(bond2.getBondOrder())) {
					stereoBondCount++;
				}
			}

			// Shared results are strings read with Boolean.parseBoolean. A missing
			// "checker_stereo_has_configuration" entry reads as false, so the atom counts as
			// unconfigured.
			if (atom.getProperties().containsKey("checker_stereo_potential")) {
				isStereoPotential = Boolean.parseBoolean((String) atom.getProperties().get("checker_stereo_potential"));
				hasConfiguration = Boolean.parseBoolean((String) atom.getProperties().get("checker_stereo_has_configuration"));
			} else {
				// Without shared results, a new checker is built for each atom.
				ChiralityChecker checker = new ChiralityChecker(atom);

				isStereoPotential = checker.hasStereoPotential();
				hasConfiguration = checker.getConfiguration() != null;
			}

			// flag potential stereocenters that have wedges but no resolvable configuration
			if (stereoBondCount > 0 && isStereoPotential && !hasConfiguration) {
				flag(atom);
				continue;
			}
		}
	}
}
