/*
 * Flags atoms whose label cannot be read: DrawableAtom instances when their parser reported an
 * unknown token, and other atoms when their symbol is not in ElementTable. Annotations are
 * skipped.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public class UninterpretableLabelRule extends ValidationRule {

	public UninterpretableLabelRule() {
		super("Uninterpretable label", Preferences.warningShowUnparseable);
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

			if (atom instanceof DrawableAtom) {
				DrawableAtom labeledAtom = (DrawableAtom) atom;

				boolean foundUnknownToken = false;

				Iterator currentMessage = labeledAtom.getTokenList().getParser().getMessages().iterator();
				while (currentMessage.hasNext()) {
					ParseMessage parseMessage = (ParseMessage) currentMessage.next();

					// Matched by message text prefix, case-sensitively; a parse message with any
					// other text does not flag the atom, and the first match ends the scan.
					if (parseMessage.getText().startsWith("Unknown Token: ")) {
						foundUnknownToken = true;
						break;
					}
				}

				if (foundUnknownToken) {
					flag(atom);
				}

			} else { // plain atoms must carry a known element symbol
				if (!ElementTable.elements.containsKey(atom.getSymbol())) {
					flag(atom);
				}
			}

		}

	}
}
