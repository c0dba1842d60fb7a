package unnamed;

/**
 * H&uuml;ckel aromaticity: a ring is conjugated when each ring atom gives the pi system one electron
 * from a double bond in the ring or in a ring fused to it, none from a double bond out of it or a
 * positive charge, or two from a lone pair (N, O, S, P, Se, Te or a negative charge); the electron
 * count then decides by the 4n+2 rule.
 */
final class HuckelRule extends AromaticityRule {

	private static final String LONE_PAIR_ELEMENTS = " N O S P Se Te ";

	@Override
	protected final void applyRule(final Ring r) {
		int electrons = 0;
		for (Object o : r.getAtoms()) {
			Atom3 atom = (Atom3) o;
			boolean inRing = false;
			boolean outOfRing = false;
			for (Object b : atom.getBonds()) {
				Bond2 bond = (Bond2) b;
				if (bond.getBondOrder() == BondType.RESONANCE || bond.getBondOrder().getOrder() == BondType.DOUBLE.getOrder()) {
					// a double bond in a fused ring counts as in the ring, whichever Kekule structure was drawn
					if (r.getBonds().contains(bond) || !bond.getMarks().isEmpty()) inRing = true;
					else outOfRing = true;
				}
			}
			if (inRing) {
				electrons++;
			} else if (outOfRing || atom.getFormalCharge() > 0) {
				// an empty p orbital keeps the ring conjugated
			} else if (atom.getFormalCharge() < 0 || LONE_PAIR_ELEMENTS.contains(" " + atom.getSymbol() + " ")) {
				electrons += 2;
			} else {
				// an sp3 atom breaks the conjugation
				r.setColorIndex(StereoType.NON_AROMATIC);
				return;
			}
		}
		r.setColorIndex(piElectronState(electrons));
	}
}
