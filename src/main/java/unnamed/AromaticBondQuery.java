/*
 * Flag query keyed 'a': a bond scores 1 when SmartsParser finds it aromatic.
 */
package unnamed;

/**
 * Query attribute: the bond is aromatic.
 */
public final class AromaticBondQuery extends OptionSettings {

	@Override
	public char getKey() {
		return 'a';
	}

	@Override
	protected boolean isFlag() {
		return true;
	}

	@Override
	protected int valueOf(ChemEntity entity) {
		// Anything other than a Bond2 scores 0.
		if (!(entity instanceof Bond2)) return 0;
		Bond2 x = (Bond2) entity;
		return SmartsParser.isAromatic(x) ? 1 : 0;
	}
}
