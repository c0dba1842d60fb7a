package unnamed;

import java.util.ArrayList;

/**
 * Store all atoms, bonds and texts of a {@link DrawableMolecule}, at some point of time.
 */
public class MoleculeSnapshot {
	/** The atoms. */
	private final ArrayList atoms = new ArrayList();

	/** The bonds. */
	private final ArrayList bonds = new ArrayList();

	/** Texts and drawings. */
	private final ArrayList chains = new ArrayList();

	/** Fragments of the molecule. */
	private final ArrayList fragments = new ArrayList();

	/**
	 * Load a new snapshot; set current molecule contents.
	 *
	 * @param catoms the atoms to load
	 * @param cbonds the bonds objects to load
	 * @param cchains the chain objects to load
	 */
	public final void load(ArrayList catoms, ArrayList cbonds, ArrayList cchains) {
		// Every load discards the previous contents.
		atoms.clear();
		bonds.clear();
		chains.clear();
		fragments.clear();

		// Bonds are copied only when atoms are given. Chains are copied either way.
		if (catoms != null) {
			atoms.ensureCapacity(catoms.size());
			for(DrawableAtom a : (ArrayList<DrawableAtom>) catoms) {
				atoms.add(a.duplicate());
			}

			if (cbonds != null) {
				bonds.ensureCapacity(cbonds.size());
				for(DrawableBond n : (ArrayList<DrawableBond>) cbonds) {
					DrawableBond nc = n.copyBond();
					// Each end of the copied bond is swapped for the atom copy at the same index.
					// Both ends must therefore be elements of catoms.
					nc.replaceAtom(nc.getBeginAtom(), (Atom3) atoms.get(catoms.indexOf(nc.getBeginAtom())), true);
					nc.replaceAtom(nc.getEndAtom(), (Atom3) atoms.get(catoms.indexOf(nc.getEndAtom())), true);
					// Registration happens after both ends point to the copies.
					nc.registerWithAtoms();
					bonds.add(nc);
				}
			}
		}

        // Build the disconnected fragments.
        ShortcutManager shortcutManager = new ShortcutManager(atoms, true);
        // Fragments are built from the copied atoms, so they never share atoms with the source.
        for(DrawableMolecule mol : (ArrayList<DrawableMolecule>) shortcutManager.getGroups()) {
            fragments.add(mol);
        }

		if (cchains != null) {
			chains.ensureCapacity(cchains.size());
			for(DrawableObject t : (ArrayList<DrawableObject>) cchains) {
				chains.add(t.copyDrawable());
			}
		}
	}

	/**
	 * Get the atoms.
	 *
	 * @return the atoms
	 */
	public final ArrayList getAtoms() {
		// Returns the live list, so changes made by the caller affect the snapshot.
		return atoms;
	}

	/**
	 * Get the bonds.
	 *
	 * @return the bonds
	 */
	public final ArrayList getBonds() {
		return bonds;
	}

	/**
	 * Get the chains.
	 *
	 * @return the chains
	 */
	public final ArrayList getChains() {
		return chains;
	}

	/**
	 * Get the fragments.
	 *
	 * @return the fragments
	 */
	public final ArrayList getFragments() {
		return fragments;
	}
}
