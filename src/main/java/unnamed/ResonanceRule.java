package unnamed;

/**
 * Resonance aromaticity: a ring is conjugated when every ring atom has exactly one double or
 * resonance bond inside the ring or in a ring fused to it, and then its size decides by the 4n+2
 * rule.
 */
final class ResonanceRule extends AromaticityRule {

	@Override
	protected final void applyRule(final Ring r) {
		for (Object o : r.getAtoms()) {
			Atom3 atom = (Atom3) o;
			int multiple = 0;
			for (Object b : atom.getBonds()) {
				Bond2 bond = (Bond2) b;
				// a double bond in a fused ring counts too, whichever Kekule structure was drawn
				if ((r.getBonds().contains(bond) || !bond.getMarks().isEmpty()) && (bond.getBondOrder() == BondType.RESONANCE || bond.getBondOrder().getOrder() == BondType.DOUBLE.getOrder())) multiple++;
			}
			if (multiple != 1 && !(multiple == 2 && r.hasOnlyResonanceBonds())) {
				// the ring is not conjugated
				r.setColorIndex(StereoType.NON_AROMATIC);
				return;
			}
		}
		r.setColorIndex(piElectronState(r.getAtoms().size()));
	}
}
