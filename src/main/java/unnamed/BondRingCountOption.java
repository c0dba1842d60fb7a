package unnamed;

/**
 * Query attribute: the number of rings the bond lies in.
 */
public final class BondRingCountOption extends OptionSettings {

	@Override
	public char getKey() {
		return 'R';
	}

	@Override
	protected int valueOf(ChemEntity entity) {
		if (!(entity instanceof Bond2)) return 0;
		Bond2 x = (Bond2) entity;
		return x.getMarks().size();
	}
}
