package unnamed;

/**
 * Query attribute: the number of non-hydrogen neighbors of the atom.
 */
public final class ConnectivityWithoutHydrogensQuery extends OptionSettings {

	@Override
	public char getKey() {
		return 'd';
	}

	@Override
	protected int valueOf(ChemEntity entity) {
		if (!(entity instanceof Atom3)) return 0;
		Atom3 x = (Atom3) entity;
		return x.getBonds().size() - x.countHydrogenNeighbors();
	}
}
