package unnamed;

/**
 * Term that FunctionalGroup adds to each atom of its patterns: the atom must lie in as many rings
 * as the order set here, so with 0 a group matches only atoms outside rings; ring atoms are named
 * with their ring, and charged groups such as nitro or nitrile oxide still match.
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
		return entity instanceof Atom3 && ((Atom3) entity).getStereoMarks().size() == getIndex();
	}
}
