/*
 * Flags atoms whose explicit valence, when set, equals none of the coordination numbers listed for
 * their element in ElementTable, skipping annotations and symbols the table lacks.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public final class NonNaturalMassRule extends ValidationRule {

	public NonNaturalMassRule() {
		super("Non-natural mass number", Preferences.warningShowIsotope);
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

			// nothing to check when no value is set
			if (atom.getExplicitValence() == -1) {
				continue;
			}

			// unknown elements have nothing to compare with
			if (!ElementTable.elements.containsKey(atom.getSymbol())) {
				continue;
			}

			boolean found = false;

			// The loop runs on after a match, so found only records whether any entry matched; an
			// element with no entries leaves found false and is flagged.
			Iterator currentOxState = ElementTable.elements.get(atom.getSymbol()).getCoordinationEntries().iterator();
			while (currentOxState.hasNext()) {
				CoordinationEntry coordinationEntry = (CoordinationEntry) currentOxState.next();

				if (coordinationEntry.getCoordinationNumber() == atom.getExplicitValence()) {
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
