/*
 * A Molecule3 whose atoms and bonds are SmartsAtom and SmartsBond objects carrying parsed SMARTS
 * expressions. Its factory overrides make every atom or bond created through the Molecule3 methods
 * a query object, and a label becomes an atom by parsing it as a one-atom bracket pattern.
 */
package unnamed;

import java.util.ArrayList;

import javax.vecmath.Point3f;

/**
 * A substructure query parsed from SMARTS: query atoms and bonds, each holding the expression that
 * a target atom or bond must match.
 */
public final class SmartsPattern extends Molecule3 {

	public SmartsPattern() {
	}

	public SmartsPattern(boolean explicit) {
		super(explicit);
	}

	@Override
	public final Molecule3 copyMolecule() {
		// Atoms are copied first so each bond can be rebuilt between the copies found at its
		// original atoms' list positions.
		SmartsPattern copy = new SmartsPattern(explicit);
		ArrayList originals = getAtoms();
		for (Object o : originals) copy.getAtoms().add(((SmartsAtom) o).copyAtom());
		for (Object o : getBonds()) {
			SmartsBond bond = (SmartsBond) o;
			SmartsAtom a = (SmartsAtom) copy.getAtoms().get(originals.indexOf(bond.getAtom1()));
			SmartsAtom b = (SmartsAtom) copy.getAtoms().get(originals.indexOf(bond.getAtom2()));
			copy.getBonds().add(new SmartsBond(a, b, bond.getExpression()));
		}
		copy.copyFrom(this);
		return copy;
	}

	@Override
	public final Molecule3 copy(boolean explicit) {
		return new SmartsPattern(explicit);
	}

	@Override
	public final Atom3 getAnchorAtom() {
		return new SmartsAtom(null);
	}

	@Override
	public final Atom3 createAtom(Point3f coordinates) {
		Atom3 atom = new SmartsAtom(null);
		atom.getCoordinates().set(coordinates);
		return atom;
	}

	@Override
	public final Atom3 getAtomByLabel(String symbol) {
		// The label is wrapped in brackets, so "C" is read as "[C]", an aliphatic carbon test; a
		// label the parser rejects throws IllegalArgumentException.
		return (Atom3) SmartsParser.INSTANCE.parse("[" + symbol + "]").getAtoms().get(0);
	}

	@Override
	public final Atom3 createLabeledAtom(String symbol, Point3f coordinates) {
		Atom3 atom = getAtomByLabel(symbol);
		atom.getCoordinates().set(coordinates);
		return atom;
	}

	@Override
	public final Bond2 createBond(Atom3 atom1, Atom3 atom2) {
		// A null expression; the requested bond type is ignored by createTypedBond below.
		return new SmartsBond((SmartsAtom) atom1, (SmartsAtom) atom2, null);
	}

	@Override
	public final Bond2 createTypedBond(Atom3 atom1, Atom3 atom2, BondType bondType) {
		return createBond(atom1, atom2);
	}

	@Override
	public final Ring newRing() {
		return new RingClone();
	}
}
