/*
 * Estimates a molecular property from structural groups. buildCache first takes multi-atom groups
 * (carbonyl groups, nitriles, nitro groups), then gives each remaining heavy atom a single-atom
 * group. compute stores the molecule and group list in fields, resets value, and has the
 * subclass's computeValue set value from them. Those three fields are mutable per-instance state,
 * so one instance serves one computation at a time. Ring membership is found by searching for a
 * second path around a bond.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashSet;

import javax.measure.unit.Unit;

/**
 * A property estimated by the group contribution method of Joback and Reid. The molecule is cut
 * into the method's groups once ({@link #buildCache(Molecule3)}), and each property sums the
 * contributions of that group list. A molecule with an atom that no group covers gets NaN.
 */
public abstract class PropertyCache {

	/**
	 * Citation for the estimation method, filled in once by the static block below.
	 */
	public static final Reference reference = new Reference(ReferenceType.JOURNAL_ARTICLE);

	static {
		reference.addAuthor(new Author("Kevin", "G", "Joback"));
		reference.addAuthor(new Author("Robert", "C", "Reid"));
		reference.setTitle("Estimation of Pure-Component Properties from Group-Contributions");
		reference.setJournal("Chem. Eng. Commun.");
		reference.setYear(1987);
		reference.setVolume(57);
		reference.setStartPage(233);
		reference.setEndPage(243);
	}

	private final Unit unit;
	protected Molecule3 molecule;
	/** The molecule's groups, one entry per occurrence. */
	protected ArrayList groups;
	/**
	 * Result of the last compute; stays 0 when compute returns NaN early, so getValue then reads
	 * 0, not NaN.
	 */
	protected float value;

	protected PropertyCache(Unit unit) {
		this.unit = unit;
	}

	/** Sets value from molecule and groups. */
	protected abstract void computeValue();

	/** The property of a molecule from its group list, or NaN when it has none. */
	public final float compute(Molecule3 molecule, ArrayList groups) {
		this.molecule = molecule;
		this.groups = groups;
		value = 0;
		// An empty or null group list gives NaN without calling computeValue; buildCache returns
		// null when any atom fits no group.
		if (molecule == null || groups == null || groups.isEmpty()) return Float.NaN;
		computeValue();
		return value;
	}

	public final float getValue() {
		return value;
	}

	public final Unit getUnit() {
		return unit;
	}

	private static boolean isMultiple(Bond2 bond) {
		// Resonance bonds count as multiple whatever their numeric order, so aromatic bonds count
		// as doubles in singleAtomGroup.
		return bond.getBondOrder() == BondType.RESONANCE || bond.getBondOrder().getOrder() >= 2;
	}

	private static boolean isHydrogen(Atom3 atom) {
		return atom.getSymbol().equals(Element3.HYDROGEN.getSymbol());
	}

	/** Whether a bond lies on a ring: its atoms stay connected without it. */
	static boolean inRing(Bond2 bond) {
		// Breadth-first search from the first atom that never crosses the bond itself; reaching
		// the second atom proves a ring. Each call may walk the whole connected part of the
		// molecule.
		HashSet<Atom3> seen = new HashSet<Atom3>();
		ArrayDeque<Atom3> queue = new ArrayDeque<Atom3>();
		queue.add(bond.getAtom1());
		seen.add(bond.getAtom1());
		while (!queue.isEmpty()) {
			Atom3 a = queue.poll();
			for (Object o : a.getBonds()) {
				if (o == bond) continue;
				Atom3 next = ((Bond2) o).getOtherAtom(a);
				if (next == bond.getAtom2()) return true;
				if (seen.add(next)) queue.add(next);
			}
		}
		return false;
	}

	static boolean inRing(Atom3 atom) {
		for (Object o : atom.getBonds()) if (inRing((Bond2) o)) return true;
		return false;
	}

	/** A terminal oxygen or nitrogen double bonded to the atom, or null. */
	private static Atom3 terminalDouble(Atom3 atom, String symbol) {
		for (Object o : atom.getBonds()) {
			Bond2 b = (Bond2) o;
			Atom3 other = b.getOtherAtom(atom);
			// A heavy degree of 1 means this atom is the other's only non-hydrogen neighbour.
			if (other.getSymbol().equals(symbol) && b.getBondOrder().getOrder() == 2 && heavyDegree(other) == 1) return other;
		}
		return null;
	}

	private static int heavyDegree(Atom3 atom) {
		int n = 0;
		for (Object o : atom.getBonds()) if (!isHydrogen(((Bond2) o).getOtherAtom(atom))) n++;
		return n;
	}

	/**
	 * The Joback groups of a molecule, or null when an atom fits none of them (an element the method
	 * does not cover, or methane).
	 */
	public static ArrayList buildCache(Molecule3 molecule) {
		ArrayList<Group> groups = new ArrayList<Group>();
		HashSet<Atom3> done = new HashSet<Atom3>();
		// groups of several atoms first: acids, esters, aldehydes, ketones, nitriles, nitro groups
		for (Object o : molecule.getAtoms()) {
			Atom3 atom = (Atom3) o;
			if (done.contains(atom)) continue;
			if (atom.getSymbol().equals("C")) {
				Atom3 oxo = terminalDouble(atom, "O");
				if (oxo != null) {
					Atom3 single = null;
					for (Object b : atom.getBonds()) {
						Atom3 other = ((Bond2) b).getOtherAtom(atom);
						// If several single-bonded oxygens qualify, the last one found is kept;
						// oxygens already in a group are passed over.
						if (other.getSymbol().equals("O") && other != oxo && ((Bond2) b).getBondOrder().getOrder() == 1 && !done.contains(other)) single = other;
					}
					done.add(atom);
					done.add(oxo);
					// Acetic acid's hydroxyl oxygen has one hydrogen and one heavy neighbour, so
					// it gives ACID. Methyl acetate's ester oxygen has two heavy neighbours, so it
					// gives ESTER and is consumed, which keeps it from also counting as an ether.
					if (single != null && single.getTotalHydrogens() == 1 && heavyDegree(single) == 1) {
						done.add(single);
						groups.add(Group.ACID);
					} else if (single != null && heavyDegree(single) == 2) {
						done.add(single);
						groups.add(Group.ESTER);
					} else if (atom.getTotalHydrogens() == 1) {
						groups.add(Group.ALDEHYDE);
					} else {
						groups.add(inRing(atom) ? Group.RING_KETONE : Group.KETONE);
					}
					// The carbonyl carbon is already done, so the nitrile check is skipped.
					continue;
				}
				for (Object b : atom.getBonds()) {
					Atom3 other = ((Bond2) b).getOtherAtom(atom);
					if (other.getSymbol().equals("N") && ((Bond2) b).getBondOrder().getOrder() == 3 && heavyDegree(other) == 1) {
						done.add(atom);
						done.add(other);
						groups.add(Group.NITRILE);
					}
				}
			} else if (atom.getSymbol().equals("N")) {
				ArrayList<Atom3> oxygens = new ArrayList<Atom3>();
				for (Object b : atom.getBonds()) {
					Atom3 other = ((Bond2) b).getOtherAtom(atom);
					if (other.getSymbol().equals("O") && heavyDegree(other) == 1) oxygens.add(other);
				}
				// Needs exactly two terminal oxygens, of any bond order; the nitrogen and both
				// oxygens are consumed.
				if (oxygens.size() == 2) {
					done.add(atom);
					done.addAll(oxygens);
					groups.add(Group.NITRO);
				}
			}
		}
		for (Object o : molecule.getAtoms()) {
			Atom3 atom = (Atom3) o;
			// Hydrogens form no group of their own; their number only classifies the parent atom.
			if (done.contains(atom) || isHydrogen(atom)) continue;
			Group group = singleAtomGroup(atom);
			// One unclassified atom discards the whole list. The carbon of methane has four
			// hydrogens, which no branch below accepts.
			if (group == null) return null;
			groups.add(group);
		}
		return groups;
	}

	private static Group singleAtomGroup(Atom3 atom) {
		int h = atom.getTotalHydrogens();
		boolean ring = inRing(atom);
		int doubles = 0, triples = 0;
		boolean aromaticNeighbor = false;
		for (Object o : atom.getBonds()) {
			Bond2 b = (Bond2) o;
			// Triple bonds are counted apart from all other multiple bonds, which count as
			// doubles.
			if (b.getBondOrder().getOrder() == 3) triples++;
			else if (isMultiple(b)) doubles++;
			Atom3 other = b.getOtherAtom(atom);
			if (inRing(other)) {
				// Set when a ring neighbour has a multiple ring bond. This tells phenol, whose
				// oxygen sits on an aromatic carbon, from an alcohol.
				for (Object ob : other.getBonds()) if (isMultiple((Bond2) ob) && inRing((Bond2) ob)) aromaticNeighbor = true;
			}
		}
		String symbol = atom.getSymbol();
		if (symbol.equals("C")) {
			if (triples > 0) return h == 1 ? Group.YNE_CH : h == 0 ? Group.YNE_C : null;
			// Two doubles outside a ring, as on the middle carbon of C=C=C, mark an allene carbon;
			// inside a ring they fall through to the ring alkene groups.
			if (doubles >= 2 && !ring) return Group.ALLENE_C;
			if (doubles > 0) {
				if (ring) return h == 1 ? Group.RING_ENE_CH : h == 0 ? Group.RING_ENE_C : null;
				return h == 2 ? Group.ENE_CH2 : h == 1 ? Group.ENE_CH : h == 0 ? Group.ENE_C : null;
			}
			if (ring) return h == 2 ? Group.RING_CH2 : h == 1 ? Group.RING_CH : h == 0 ? Group.RING_C : null;
			return h == 3 ? Group.CH3 : h == 2 ? Group.CH2 : h == 1 ? Group.CH : h == 0 ? Group.C : null;
		}
		if (symbol.equals("O")) {
			if (h == 1) return aromaticNeighbor ? Group.PHENOL : Group.ALCOHOL;
			// A doubly bonded oxygen reaches here only when the first pass left it unconsumed.
			if (doubles > 0) return Group.OXO;
			return h == 0 ? (ring ? Group.RING_ETHER : Group.ETHER) : null;
		}
		if (symbol.equals("N")) {
			if (h == 2) return Group.AMINE;
			if (h == 1) return doubles > 0 ? Group.IMINE_NH : ring ? Group.RING_NH : Group.NH;
			if (h == 0) return doubles > 0 ? (ring ? Group.RING_IMINE_N : Group.IMINE_N) : Group.N;
			return null;
		}
		if (symbol.equals("S")) return h == 1 ? Group.THIOL : h == 0 ? (ring ? Group.RING_SULFIDE : Group.SULFIDE) : null;
		if (symbol.equals("F")) return Group.F;
		if (symbol.equals("Cl")) return Group.CL;
		if (symbol.equals("Br")) return Group.BR;
		if (symbol.equals("I")) return Group.I;
		return null;
	}
}
