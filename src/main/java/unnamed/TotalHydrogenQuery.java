package unnamed;

/**
 * Query attribute: the number of hydrogens on the atom.
 */
public final class TotalHydrogenQuery extends OptionSettings {

	@Override
	public char getKey() {
		return 'H';
	}

	@Override
	protected int valueOf(ChemEntity entity) {
		if (!(entity instanceof Atom3)) return 0;
		Atom3 x = (Atom3) entity;
		return x.getTotalHydrogens();
	}
}
