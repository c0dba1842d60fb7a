package unnamed;

/**
 * Thrown for an argument that does not fit the structure it is given to: an atom that is not in
 * the molecule, or an orbital's lobe flags that do not match the count its style needs.
 */
public class InvalidAtomException extends IllegalArgumentException {

	public InvalidAtomException() {
		super("The atom is not part of the molecule.");
	}

	public InvalidAtomException(BondStyle style, int flagCount) {
		super(style + " needs " + style.getFlagCount() + " lobe flags, not " + flagCount + ".");
	}
}
