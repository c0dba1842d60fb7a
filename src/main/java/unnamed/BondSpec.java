package unnamed;

/**
 * Term that FunctionalGroup adds to each atom of its patterns: the atom's formal charge must equal
 * the order set here, so a group matches only uncharged atoms.
 */
public final class BondSpec extends SmartsTerm {

	public final void setOrder(int order) {
		setIndex(order);
	}

	@Override
	public int defaultIndex() {
		return 0;
	}

	@Override
	public boolean matches(ChemEntity entity) {
		return entity instanceof Atom3 && Math.round(((Atom3) entity).getFormalCharge()) == getIndex();
	}
}
