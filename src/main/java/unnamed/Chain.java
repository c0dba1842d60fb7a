package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

import javax.vecmath.Point3f;

/**
 * A basic molecule: plain atoms, bonds and rings with no drawing or rendering state, used for
 * calculations and as the copy that algorithms work on.
 */
public final class Chain extends Molecule3 {

	public Chain() {
	}

	public Chain(boolean explicit) {
		super(explicit);
	}

	/** A molecule of the given atoms and of every bond between two of them. */
	public Chain(ArrayList atoms) {
		super(atoms, bondsAmong(atoms));
	}

	public Chain(ArrayList atoms, ArrayList bonds) {
		super(atoms, bonds);
	}

	private static ArrayList bondsAmong(ArrayList atoms) {
		ArrayList bonds = new ArrayList();
		for (Iterator i = atoms.iterator(); i.hasNext();) {
			for (Iterator b = ((Atom3) i.next()).getBonds().iterator(); b.hasNext();) {
				Bond2 bond = (Bond2) b.next();
				if (!bonds.contains(bond) && atoms.contains(bond.getAtom1()) && atoms.contains(bond.getAtom2())) bonds.add(bond);
			}
		}
		return bonds;
	}

	@Override
	public final Molecule3 copyMolecule() {
		return createCopy();
	}

	@Override
	public final Molecule3 copy(boolean explicit) {
		return new Chain(explicit);
	}

	@Override
	public final Atom3 getAnchorAtom() {
		return new BasicAtom();
	}

	@Override
	public final Atom3 createAtom(Point3f coordinates) {
		return new BasicAtom(coordinates);
	}

	@Override
	public final Atom3 getAtomByLabel(String symbol) {
		return new BasicAtom(symbol);
	}

	@Override
	public final Atom3 createLabeledAtom(String symbol, Point3f coordinates) {
		return new BasicAtom(symbol, coordinates);
	}

	@Override
	public final Bond2 createBond(Atom3 atom1, Atom3 atom2) {
		return new BasicBond(atom1, atom2);
	}

	@Override
	public final Bond2 createTypedBond(Atom3 atom1, Atom3 atom2, BondType bondType) {
		return new BasicBond(atom1, atom2, bondType);
	}

	@Override
	public final Ring newRing() {
		return new RingClone();
	}

	/** Marks exactly the given atoms as frozen for the force field. */
	public final void setFrozenAtoms(ArrayList frozen) {
		for (Object atom : getAtoms()) {
			if (frozen.contains(atom)) ((Atom3) atom).getProperties().put("forcefield_atom_freeze", "true");
			else ((Atom3) atom).getProperties().remove("forcefield_atom_freeze");
		}
	}
}
