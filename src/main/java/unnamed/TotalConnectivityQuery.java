package unnamed;

/**
 * Query attribute: the number of neighbors of the atom, hydrogens included.
 */
public final class TotalConnectivityQuery extends OptionSettings {

	@Override
	public char getKey() {
		return 'X';
	}

	@Override
	protected int valueOf(ChemEntity entity) {
		if (!(entity instanceof Atom3)) return 0;
		Atom3 x = (Atom3) entity;
		return x.getBonds().size() + x.getImplicitHydrogens();
	}
}
