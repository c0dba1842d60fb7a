package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Flags atoms whose bond order sum plus implicit hydrogens exceeds what their symbol allows.
 */
public class ImproperValencyRule extends ValidationRule {

	public ImproperValencyRule() {
		super("Improper valency", Preferences.warningShowCoordinateOverflow);
	}

	@Override
	public final void check(ArrayList atoms) {
		Iterator currentAtom;

		new MoleculeBuilder();

		currentAtom = atoms.iterator();
		while (currentAtom.hasNext()) {
			Atom3 atom = (Atom3) currentAtom.next();

			// ignore annotations
			if (atom.getAnnotation() != null) {
				continue;
			}

			// DrawableAtom
			if (atom instanceof DrawableAtom) {
				DrawableAtom labelAtom = (DrawableAtom) atom;

				if (labelAtom.getTokenList().getParser().getError() != null) {
					continue; // ignore unparsable labels as that entity is dealt with elsewhere
				}

				// A label with no tokens has no symbol to check.
				if (labelAtom.getTokenList().getParser().getTokens().isEmpty()) {
					continue;
				}

				// first token should be the symbol
				String symbol = ((AtomLabel) labelAtom.getTokenList().getParser().getTokens().get(0)).getText();

				// Stays 0 for bracketed labels and for labels with a single token.
				int implicitHydrogens = 0;

				// bracketed labels count no implicit hydrogens
				if (!labelAtom.getTokenList().getParser().isBracketed()) {
					ArrayList tokens = labelAtom.getTokenList().getParser().getTokens();
					// two tokens will be for the symbol and the subscript

					if (tokens.size() == 2) {
						implicitHydrogens = 1;
					} else if (tokens.size() >= 3) {
						if (((AtomLabel) tokens.get(2)).getText().matches("[0-9]+")) {
							// we have a whole number of hydrogens
							if (((AtomLabel) tokens.get(2)).getText().length() < 6) {
								// The length limit keeps the count to at most five digits, so
								// parseInt cannot overflow int. A longer count leaves 0.
								implicitHydrogens = Integer.parseInt(((AtomLabel) tokens.get(2)).getText());
							}
						} else {
							// if there's a parent group, the token after it holds the number of hydrogens
							if (((AtomLabel) tokens.get(1)).getParent() != null) {
								// The count is the token right after the parent group. If that
								// position is past the end or holds no number, the count stays 0.
								int index = tokens.indexOf(((AtomLabel) tokens.get(1)).getParent()) + 1;
								if (index < tokens.size()) {
									if (((AtomLabel) tokens.get(index)).getText().matches("[0-9]+") && ((AtomLabel) tokens.get(index)).getText().length() < 6) {
										implicitHydrogens = Integer.parseInt(((AtomLabel) tokens.get(index)).getText());
									}
								}
							} else {
								implicitHydrogens = 1;
							}
						}
					}
				}

				// A symbol known to BondTypes is checked only against its single valence. The
				// element table is used only when BondTypes does not know the symbol. A label
				// symbol found in neither is not flagged.
				if (BondTypes.isKnown(symbol)) {
					// For example, a valence of 1 with bond sum 1 and one implicit hydrogen gives
					// 2 > 1, which is flagged.
					if (BondTypes.lookup(symbol).getValence() < atom.getBondOrderSum() + implicitHydrogens) {
						flag(atom);
						continue;
					}
				} else {
					if (ElementTable.elements.containsKey(symbol)) {
						checkValency(atom, symbol, implicitHydrogens);

						continue;
					}
				}
			} else {
				// Plain atoms use their own symbol with no implicit hydrogens.
				checkValency(atom, atom.getSymbol(), 0);
				continue;
			}
		}
	}

	/**
	 * Flags the atom if its bonds and hydrogens fit no valency of the element.
	 */
	private void checkValency(Atom3 atom, String symbol, int atomValency) {
		boolean found = false;

		Element3 atomInfo = ElementTable.elements.get(symbol);

		// if we have no valencies at all, we're done
		if (atomInfo.getOxidationStates().isEmpty()) {
			found = true;
		} else {
			// The bond order sum is truncated before the hydrogens are added; for example, 2.5
			// plus 1 gives 3.
			int totalValency = (int) atom.getBondOrderSum() + atomValency;
			// Without explicit hydrogens (-1), the total may be at most the table score. With
			// them, the total plus those hydrogens must equal it exactly. The formal charge is
			// rounded to the nearest integer for the lookup.
			if (atom.getExplicitHydrogens() == -1) {
				if (totalValency <= SequenceAligner.getTableScore(atomInfo, Math.round(atom.getFormalCharge()), totalValency)) {
					found = true;
				}
			} else {
				if ((totalValency + atom.getExplicitHydrogens()) == SequenceAligner.getTableScore(atomInfo, Math.round(atom.getFormalCharge()), totalValency)) {
					found = true;
				}
			}
		}

		if (!found) {
			flag(atom);
		}
	}
}
