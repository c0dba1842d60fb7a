/*
 * Flags charged atoms of known elements whose formal charge, truncated to an integer, matches no
 * oxidation state the element lists in ElementTable; annotations are skipped.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public final class UnpublishedOxidationStateRule extends ValidationRule {

	public UnpublishedOxidationStateRule() {
		super("Unpublished oxidation state", Preferences.warningShowCharge);
	}

	@Override
	public final void check(ArrayList atoms) {
		Iterator currentAtom = atoms.iterator();
		while (currentAtom.hasNext()) {
			Atom3 atom = (Atom3) currentAtom.next();

			// ignore annotations
			if (atom.getAnnotation() != null) {
				continue;
			}

			if (!ElementTable.elements.containsKey(atom.getSymbol())) {
				continue;
			}

			// only charged atoms are checked
			if (atom.getFormalCharge() == 0) {
				continue;
			}

			Iterator currentOxState;

			// Check oxidation states
			int formalCharge = (int) atom.getFormalCharge();

			boolean found = false;

			currentOxState = ElementTable.elements.get(atom.getSymbol()).getOxidationStates().iterator();
			while (currentOxState.hasNext()) {
				OxidationEntry oxidationEntry = (OxidationEntry) currentOxState.next();
				if (oxidationEntry.getState().getValue().intValue() == formalCharge) {
					found = true;
				}
			}

			if (!found) {
				flag(atom);
				continue;
			}

		}
	}
}
