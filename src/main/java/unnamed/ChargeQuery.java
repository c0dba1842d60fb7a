package unnamed;

/**
 * Query attribute: the formal charge of the atom.
 */
public final class ChargeQuery extends OptionSettings {

	@Override
	public char getKey() {
		return 'c';
	}

	@Override
	protected int valueOf(ChemEntity entity) {
		if (!(entity instanceof Atom3)) return 0;
		Atom3 x = (Atom3) entity;
		return Math.round(x.getFormalCharge());
	}
}
