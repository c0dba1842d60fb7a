package unnamed;

/**
 * Query attribute: the number of rings the atom lies in.
 */
public final class AtomRingCountOption extends OptionSettings {

	@Override
	public char getKey() {
		return 'R';
	}

	@Override
	protected int valueOf(ChemEntity entity) {
		if (!(entity instanceof Atom3)) return 0;
		Atom3 x = (Atom3) entity;
		return x.getStereoMarks().size();
	}
}
