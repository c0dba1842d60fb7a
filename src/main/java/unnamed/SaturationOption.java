package unnamed;

/**
 * Query attribute: the atom is unsaturated (it has a multiple bond).
 */
public final class SaturationOption extends OptionSettings {

	@Override
	public char getKey() {
		return 'u';
	}

	@Override
	protected boolean isFlag() {
		return true;
	}

	@Override
	protected int valueOf(ChemEntity entity) {
		if (!(entity instanceof Atom3)) return 0;
		Atom3 x = (Atom3) entity;
		for (Object b : x.getBonds()) {
			Bond2 bond = (Bond2) b;
			if (bond.getBondOrder() == BondType.RESONANCE || bond.getBondOrder().getOrder() >= 2) return 1;
		}
		return 0;
	}
}
