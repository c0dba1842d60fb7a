package unnamed;

import java.util.ArrayList;

/**
 * One model of a biopolymer structure: its atoms and bonds, its hetero atoms and bonds, and its
 * chains, each a list of residues in sequence order.
 */
public final class Backbone {
	private final ArrayList atoms = new ArrayList();
	private final ArrayList bonds = new ArrayList();
	private final ArrayList heteroAtoms = new ArrayList();
	private final ArrayList heteroBonds = new ArrayList();
	private final ArrayList chains = new ArrayList();

	public final ArrayList getAtoms() {
		return atoms;
	}

	public final ArrayList getBonds() {
		return bonds;
	}

	public final ArrayList getHeteroAtoms() {
		return heteroAtoms;
	}

	public final ArrayList getHeteroBonds() {
		return heteroBonds;
	}

	public final ArrayList getChains() {
		return chains;
	}

	/**
	 * Closes each helix or sheet run that the file left open: its last residue becomes a segment
	 * end when the next residue has another secondary structure or the chain ends.
	 */
	public final void calculate() {
		for (ArrayList chain : (ArrayList<ArrayList>) chains) {
			for (int i = 0; i < chain.size(); i++) {
				Residue residue = (Residue) chain.get(i);
				if (!residue.isHelix() && !residue.isSheet())
					continue;
				Residue next = i + 1 < chain.size() ? (Residue) chain.get(i + 1) : null;
				if (next == null || next.isHelix() != residue.isHelix() || next.isSheet() != residue.isSheet())
					residue.setSecondaryEnd(true);
			}
		}
	}

	/** Adds the model's atoms and bonds to the scene's lists, and the model as one renderable molecule. */
	public final void addAtomsTo(ArrayList sceneAtoms, ArrayList sceneBonds, ArrayList molecules) {
		ArrayList modelBonds = toBonds(bonds);
		sceneAtoms.addAll(atoms);
		sceneBonds.addAll(modelBonds);
		if (!atoms.isEmpty())
			molecules.add(new RenderableMolecule(atoms, modelBonds));
	}

	public final void addHeteroAtomsTo(ArrayList sceneAtoms, ArrayList sceneBonds) {
		sceneAtoms.addAll(heteroAtoms);
		sceneBonds.addAll(toBonds(heteroBonds));
	}

	private static ArrayList toBonds(ArrayList atomBonds) {
		ArrayList list = new ArrayList(atomBonds.size());
		for (AtomBond b : (ArrayList<AtomBond>) atomBonds) {
			BondType order = BondType.fromOrder(b.getBondOrder());
			list.add(new Bond(b.getAtom1(), b.getAtom2(), order == null ? BondType.SINGLE : order));
		}
		return list;
	}
}
