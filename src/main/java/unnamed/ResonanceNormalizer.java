package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Turns resonance bonds into a Kekul&eacute; structure of alternating single and double bonds.
 * Every atom of the resonance system gets one double bond, except heteroatoms (N, O, S, P, Se,
 * Te), charged atoms and atoms that already have a double bond, which may keep their lone pair
 * or charge in the pi system instead. Bonds are left as they are when no such structure exists.
 * Built for an editor, it records the changes as undoable edits instead of making them.
 */
public final class ResonanceNormalizer {

	public static final Reference kekuleReference = new Reference(ReferenceType.JOURNAL_ARTICLE);

	static {
		kekuleReference.addAuthor(new Author("August", "Kekul\u00e9"));
		kekuleReference.setTitle("Sur la constitution des substances aromatiques");
		kekuleReference.setJournal("Bull. Soc. Chim. Paris");
		kekuleReference.setYear(1865);
		kekuleReference.setVolume(3);
		kekuleReference.setStartPage(98);
		kekuleReference.setEndPage(110);
	}

	private static final String OPTIONAL_ELEMENTS = " N O S P Se Te ";

	private final EditorApp app;
	private final Collection selectedAtoms;
	private final ArrayList bondEdits = new ArrayList();
	private Molecule3 molecule;

	public ResonanceNormalizer(Molecule3 molecule) {
		this(null, molecule, null);
	}

	/** For an editor: only bonds between selected atoms change, when any are selected. */
	public ResonanceNormalizer(EditorApp app, Molecule3 molecule, Collection selectedAtoms) {
		this.app = app;
		this.molecule = molecule;
		this.selectedAtoms = selectedAtoms;
	}

	public final void setMolecule(Molecule3 molecule) {
		this.molecule = molecule;
	}

	/** The bond changes of the last run, for an editor. */
	public final ArrayList getBondEdits() {
		return bondEdits;
	}

	private boolean isResonance(Bond2 bond) {
		return bond.getBondOrder() == BondType.RESONANCE
				&& (selectedAtoms == null || selectedAtoms.isEmpty() || selectedAtoms.contains(bond.getAtom1()) && selectedAtoms.contains(bond.getAtom2()));
	}

	public final void normalize() {
		bondEdits.clear();
		ArrayList<Bond2> resonance = new ArrayList<Bond2>();
		for (Object b : molecule.getBonds()) {
			if (isResonance((Bond2) b)) resonance.add((Bond2) b);
		}
		if (resonance.isEmpty()) return;
		ArrayList<Atom3> atoms = new ArrayList<Atom3>();
		Map<Atom3, Boolean> required = new HashMap<Atom3, Boolean>();
		Map<Atom3, Boolean> blocked = new HashMap<Atom3, Boolean>();
		for (Bond2 bond : resonance) {
			for (Atom3 atom : new Atom3[] {bond.getAtom1(), bond.getAtom2()}) {
				if (required.containsKey(atom)) continue;
				boolean optional = atom.getFormalCharge() != 0 || OPTIONAL_ELEMENTS.contains(" " + atom.getSymbol() + " ");
				for (Object o : atom.getBonds()) {
					if (((Bond2) o).getBondOrder().getOrder() >= 2 && ((Bond2) o).getBondOrder() != BondType.RESONANCE) optional = true;
				}
				// a neutral heteroatom takes a double bond where its valence leaves one free, as the
				// nitrogen of pyridine, but not the oxygen of furan or the NH of pyrrole
				required.put(atom, !optional || atom.getFormalCharge() == 0 && hasFreeValence(atom));
				if (optional && atom.getFormalCharge() == 0 && !hasFreeValence(atom)) blocked.put(atom, Boolean.TRUE);
				atoms.add(atom);
			}
		}
		Map<Atom3, Bond2> matched = new HashMap<Atom3, Bond2>(blocked.size());
		for (Atom3 atom : blocked.keySet()) matched.put(atom, null);
		if (!match(atoms, required, resonance, matched)) return;
		for (Bond2 bond : resonance) {
			BondType order = matched.get(bond.getAtom1()) == bond ? BondType.DOUBLE : BondType.SINGLE;
			if (app != null) bondEdits.add(new BondTypeChange(app, bond, order));
			else bond.setBondOrder(order);
		}
	}

	/** Whether the atom's standard valence exceeds its bonds, resonance bonds counted once, and hydrogens. */
	private static boolean hasFreeValence(Atom3 atom) {
		int used = atom.getImplicitHydrogens();
		for (Object o : atom.getBonds()) {
			Bond2 bond = (Bond2) o;
			used += bond.getBondOrder() == BondType.RESONANCE ? 1 : Math.round(bond.getBondOrder().getOrder());
		}
		return PeriodicTable.getValence(atom.getSymbol()) > used;
	}

	/**
	 * Matches every required atom to a neighbor over a resonance bond, choosing first the atom
	 * with the fewest free partners, and backtracking when one is left without any.
	 */
	private static boolean match(ArrayList<Atom3> atoms, Map<Atom3, Boolean> required, ArrayList<Bond2> resonance, Map<Atom3, Bond2> matched) {
		Atom3 next = null;
		ArrayList<Bond2> nextOptions = null;
		for (Atom3 atom : atoms) {
			if (matched.containsKey(atom) || !required.get(atom)) continue;
			ArrayList<Bond2> options = new ArrayList<Bond2>();
			for (Object o : atom.getBonds()) {
				Bond2 bond = (Bond2) o;
				if (resonance.contains(bond) && !matched.containsKey(bond.getOtherAtom(atom))) options.add(bond);
			}
			if (next == null || options.size() < nextOptions.size()) {
				next = atom;
				nextOptions = options;
			}
		}
		if (next == null) return true;
		for (Bond2 bond : nextOptions) {
			Atom3 other = bond.getOtherAtom(next);
			matched.put(next, bond);
			matched.put(other, bond);
			if (match(atoms, required, resonance, matched)) return true;
			matched.remove(next);
			matched.remove(other);
		}
		return false;
	}
}
