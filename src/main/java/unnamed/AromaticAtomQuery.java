/*
 * Flag query keyed 'a': an atom scores 1 when SmartsParser finds it aromatic.
 */
package unnamed;

/**
 * Query attribute: the atom is aromatic.
 */
public final class AromaticAtomQuery extends OptionSettings {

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
		// Anything other than an Atom3 scores 0.
		if (!(entity instanceof Atom3)) return 0;
		Atom3 x = (Atom3) entity;
		return SmartsParser.isAromatic(x) ? 1 : 0;
	}
}
