package unnamed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * Ring perception by the path-graph reduction of Hanser, Jauffret and Kaufmann: every bond
 * starts as a path, atoms are removed one by one (lowest degree first) while the paths through
 * them are joined, and a path that closes on itself is a ring. {@link #findRings()} gives every
 * ring; {@link #find()} gives the ring assemblies, the groups of the molecule's rings that share
 * atoms.
 */
public final class RingFinder {

	public static final Reference hanserCitation = new Reference(ReferenceType.JOURNAL_ARTICLE);

	static {
		hanserCitation.addAuthor(new Author("Th", "Hanser"));
		hanserCitation.addAuthor(new Author("Ph", "Jauffret"));
		hanserCitation.addAuthor(new Author("G", "Kaufmann"));
		hanserCitation.setTitle("A New Algorithm for Exhaustive Ring Perception in a Molecular Graph");
		hanserCitation.setJournal("J. Chem. Inf. Comput. Sci.");
		hanserCitation.setYear(1996);
		hanserCitation.setVolume(36);
		hanserCitation.setStartPage(1146);
		hanserCitation.setEndPage(1152);
	}

	private final Molecule3 molecule;

	public RingFinder(Molecule3 molecule) {
		this.molecule = molecule;
	}

	/** Every ring of the molecule, each with its atoms in ring order and its bonds. */
	public final ArrayList findRings() {
		ArrayList<List<Atom3>> paths = new ArrayList<List<Atom3>>();
		for (Object o : molecule.getBonds()) {
			Bond2 bond = (Bond2) o;
			ArrayList<Atom3> path = new ArrayList<Atom3>();
			path.add(bond.getAtom1());
			path.add(bond.getAtom2());
			paths.add(path);
		}
		ArrayList<List<Atom3>> cycles = new ArrayList<List<Atom3>>();
		ArrayList<Atom3> remaining = new ArrayList<Atom3>((List<Atom3>) molecule.getAtoms());
		while (!remaining.isEmpty()) {
			// remove the atom that the fewest paths end at
			Atom3 x = null;
			int fewest = Integer.MAX_VALUE;
			for (Atom3 a : remaining) {
				int degree = 0;
				for (List<Atom3> p : paths) if (p.get(0) == a || p.get(p.size() - 1) == a) degree++;
				if (degree < fewest) {
					fewest = degree;
					x = a;
				}
			}
			remaining.remove(x);
			ArrayList<List<Atom3>> incident = new ArrayList<List<Atom3>>();
			for (Iterator<List<Atom3>> i = paths.iterator(); i.hasNext();) {
				List<Atom3> p = i.next();
				if (p.get(0) == x || p.get(p.size() - 1) == x) {
					i.remove();
					if (p.get(0) == p.get(p.size() - 1)) cycles.add(p);
					else incident.add(p.get(0) == x ? p : reversed(p));
				}
			}
			for (int i = 0; i < incident.size(); i++) {
				for (int j = i + 1; j < incident.size(); j++) {
					List<Atom3> joined = join(incident.get(i), incident.get(j));
					if (joined == null) continue;
					if (joined.get(0) == joined.get(joined.size() - 1)) cycles.add(joined);
					else paths.add(joined);
				}
			}
		}
		ArrayList rings = new ArrayList();
		for (List<Atom3> cycle : cycles) rings.add(toRing(cycle.subList(0, cycle.size() - 1)));
		return rings;
	}

	private static List<Atom3> reversed(List<Atom3> p) {
		ArrayList<Atom3> r = new ArrayList<Atom3>(p);
		java.util.Collections.reverse(r);
		return r;
	}

	/** Joins two paths that both start at the removed atom, or null when they cross elsewhere. */
	private static List<Atom3> join(List<Atom3> p, List<Atom3> q) {
		Atom3 a = p.get(p.size() - 1), b = q.get(q.size() - 1);
		HashSet<Atom3> inner = new HashSet<Atom3>(p.subList(1, p.size()));
		for (Atom3 atom : q.subList(1, q.size())) {
			if (inner.contains(atom) && !(atom == a && atom == b)) return null;
		}
		if (a == b && p.size() == 2 && q.size() == 2) return null;
		ArrayList<Atom3> joined = new ArrayList<Atom3>(reversed(p));
		joined.addAll(q.subList(1, q.size()));
		return joined;
	}

	private Ring toRing(List<Atom3> atoms) {
		Ring ring = molecule.newRing();
		ring.getAtoms().addAll(atoms);
		for (int i = 0; i < atoms.size(); i++) {
			Atom3 a = atoms.get(i), b = atoms.get((i + 1) % atoms.size());
			for (Object o : a.getBonds()) {
				if (((Bond2) o).isConnectedTo(b)) {
					ring.getBonds().add(o);
					break;
				}
			}
		}
		return ring;
	}

	/**
	 * The ring assemblies: the molecule's perceived rings (every ring when it has none) grouped so
	 * that rings sharing an atom are in one list.
	 */
	public final ArrayList find() {
		ArrayList rings = molecule.getRings().isEmpty() ? findRings() : new ArrayList(molecule.getRings());
		ArrayList<ArrayList<Ring>> assemblies = new ArrayList<ArrayList<Ring>>();
		for (Object o : rings) {
			Ring ring = (Ring) o;
			ArrayList<Ring> merged = new ArrayList<Ring>();
			merged.add(ring);
			for (Iterator<ArrayList<Ring>> i = assemblies.iterator(); i.hasNext();) {
				ArrayList<Ring> assembly = i.next();
				boolean shares = false;
				for (Ring other : assembly) {
					for (Object atom : ring.getAtoms()) {
						if (other.getAtoms().contains(atom)) {
							shares = true;
							break;
						}
					}
					if (shares) break;
				}
				if (shares) {
					merged.addAll(assembly);
					i.remove();
				}
			}
			assemblies.add(merged);
		}
		return assemblies;
	}
}
