package unnamed;

import java.util.HashMap;

/**
 * MMFF94 electrostatic term of an atom pair three or more bonds apart: 332.0716 qi qj, scaled by
 * 0.75 for a 1,4 pair, over the buffered distance.
 */
public final class ElectrostaticPair extends TwoAtomTerm {

	private double chargeProduct;

	public ElectrostaticPair(Atom3 atom1, Atom3 atom2) {
		super(atom1, atom2);
	}

	/**
	 * The charges are the MMFF94 partial charges that the typer gave each type; oneFour marks a
	 * pair joined through a single bond between their neighbours.
	 */
	public final void setParameters(MMFF94AtomType type1, MMFF94AtomType type2, boolean oneFour, MMFF94AtomType[] types, HashMap indexMap, HashMap typeIndex) {
		chargeProduct = 332.0716 * type1.getCharge() * type2.getCharge() * (oneFour ? 0.75 : 1.0);
	}

	public final double getChargeProduct() {
		return chargeProduct;
	}
}
