package unnamed;

import java.util.ArrayList;
import java.util.Collections;

/**
 * One von Baeyer numbering of a polycyclic system: the main ring, starting at main bridgehead 1
 * (end0) and running round its longer arc to the other main bridgehead (end1), then the main
 * bridge; the other bonds are the secondary bridges.
 */
public final class VonBaeyerName {

	private final Atom3 end0;
	private final Atom3 end1;
	private Ring ring;
	private ArrayList bridge;
	private ArrayList atoms;

	public VonBaeyerName(Atom3 end0, Atom3 end1) {
		this.end0 = end0;
		this.end1 = end1;
	}

	public final void setRing(Ring ring) {
		this.ring = ring;
	}

	public final void setBridge(ArrayList bridge) {
		this.bridge = bridge;
	}

	/** All the atoms of the system, so that atoms outside the main ring and bridge are seen. */
	public final void setAtoms(ArrayList atoms) {
		this.atoms = atoms;
	}

	/** The same bridgeheads and bridge, with the main ring walked the other way round from end0. */
	public final VonBaeyerName getMirror() {
		ArrayList order = new ArrayList(ring.getAtoms());
		Object first = order.remove(0);
		Collections.reverse(order);
		order.add(0, first);
		Ring mirror = new RingClone(order, ring.getBonds());
		VonBaeyerName name = new VonBaeyerName(end0, end1);
		name.setRing(mirror);
		name.setBridge(new ArrayList(bridge));
		name.setAtoms(atoms);
		return name;
	}

	/**
	 * The atoms in von Baeyer order, each numbered by its position: the main ring from end0, then
	 * the main bridge from the atom nearer to end0.
	 */
	public final HeteroChain getStructure() {
		HeteroChain chain = new HeteroChain();
		for (Object a : ring.getAtoms())
			chain.add(new AtomMatchNode((Atom3) a));
		ArrayList ordered = new ArrayList(bridge);
		if (!ordered.isEmpty() && !AngleBend.isBonded((Atom3) ordered.get(0), end0))
			Collections.reverse(ordered);
		for (Object a : ordered)
			chain.add(new AtomMatchNode((Atom3) a));
		for (Object path : secondaryBridges(chain))
			for (Object a : (ArrayList) path)
				chain.add(new AtomMatchNode((Atom3) a));
		chain.setVonBaeyer(true);
		return chain;
	}

	/**
	 * The secondary bridges that hold atoms, each a path of atoms outside the main ring and main
	 * bridge, taken from the end at the higher-numbered bridgehead; the bridge at the
	 * highest-numbered bridgehead comes first.
	 */
	private ArrayList secondaryBridges(HeteroChain numbered) {
		ArrayList paths = new ArrayList();
		ArrayList left = new ArrayList();
		if (atoms != null)
			for (Object a : atoms)
				if (!numbered.containsAtom((Atom3) a))
					left.add(a);
		while (!left.isEmpty()) {
			ArrayList path = new ArrayList();
			path.add(left.remove(0));
			// grow the path at both ends through atoms not yet numbered
			for (boolean grown = true; grown;) {
				grown = false;
				for (int end = 0; end < 2 && !grown; end++) {
					Atom3 tip = (Atom3) path.get(end == 0 ? 0 : path.size() - 1);
					for (Object o : tip.getBonds()) {
						Atom3 other = ((Bond2) o).getOtherAtom(tip);
						if (left.remove(other)) {
							path.add(end == 0 ? 0 : path.size(), other);
							grown = true;
							break;
						}
					}
				}
			}
			if (bridgehead(numbered, (Atom3) path.get(0)) < bridgehead(numbered, (Atom3) path.get(path.size() - 1)))
				Collections.reverse(path);
			paths.add(path);
		}
		paths.sort((x, y) -> bridgehead(numbered, (Atom3) ((ArrayList) y).get(0)) - bridgehead(numbered, (Atom3) ((ArrayList) x).get(0)));
		return paths;
	}

	/** The highest number, from 1, of a numbered atom bonded to the atom. */
	private static int bridgehead(HeteroChain numbered, Atom3 atom) {
		int best = 0;
		for (Object o : atom.getBonds())
			best = Math.max(best, numbered.indexOfAtom(((Bond2) o).getOtherAtom(atom)) + 1);
		return best;
	}

	public final int getRingSize() {
		return ring.getAtoms().size();
	}

	public final int getBridgeSize() {
		return bridge.size();
	}

	/** The number of main ring atoms on the longer and on the shorter arc between the bridgeheads. */
	public final int[] getArcs() {
		int at = ring.getAtoms().indexOf(end1);
		int a = at - 1;
		int b = ring.getAtoms().size() - at - 1;
		return new int[] {Math.max(a, b), Math.min(a, b)};
	}

	/** The positions, from 1, of the atoms bonded to more than two atoms of the system. */
	public final ArrayList getBranchLocants() {
		HeteroChain chain = getStructure();
		ArrayList locants = new ArrayList();
		for (int i = 0; i < chain.size(); i++) {
			int n = 0;
			Atom3 atom = ((AtomMatchNode) chain.get(i)).getAtom();
			for (Object o : atom.getBonds())
				if (chain.containsAtom(((Bond2) o).getOtherAtom(atom)))
					n++;
			if (n > 2)
				locants.add(i + 1);
		}
		return locants;
	}

	/**
	 * The name, such as "bicyclo[2.2.1]heptan" or "tricyclo[2.2.1.0^2,6~]heptan": the two arcs of
	 * the main ring and the main bridge, then each secondary bridge of no atoms with its ends as
	 * a superscript.
	 */
	public final String getName() throws NamingException {
		HeteroChain chain = getStructure();
		// the bonds of the main ring and the main bridge
		ArrayList main = new ArrayList();
		int n = ring.getAtoms().size();
		for (int i = 0; i < n; i++)
			main.add(bondBetween((Atom3) ring.getAtoms().get(i), (Atom3) ring.getAtoms().get((i + 1) % n)));
		ArrayList path = new ArrayList();
		path.add(end0);
		for (int i = n; i < n + bridge.size(); i++)
			path.add(((AtomMatchNode) chain.get(i)).getAtom());
		path.add(end1);
		for (int i = 0; i + 1 < path.size(); i++)
			main.add(bondBetween((Atom3) path.get(i), (Atom3) path.get(i + 1)));
		// secondary bridges, largest first: {size, lower bridgehead, higher bridgehead}
		ArrayList<int[]> secondaries = new ArrayList<>();
		int mainSize = n + bridge.size();
		for (int i = mainSize; i < chain.size();) {
			int j = i;
			while (j + 1 < chain.size() && bondBetween(((AtomMatchNode) chain.get(j)).getAtom(), ((AtomMatchNode) chain.get(j + 1)).getAtom()) != null)
				j++;
			Atom3 first = ((AtomMatchNode) chain.get(i)).getAtom();
			Atom3 last = ((AtomMatchNode) chain.get(j)).getAtom();
			int a = bridgehead(chain, first, i, j, 0), b = bridgehead(chain, last, i, j, first == last ? a : 0);
			secondaries.add(new int[] {j - i + 1, Math.min(a, b), Math.max(a, b)});
			for (int k = i; k < j; k++)
				main.add(bondBetween(((AtomMatchNode) chain.get(k)).getAtom(), ((AtomMatchNode) chain.get(k + 1)).getAtom()));
			main.add(bondBetween(first, ((AtomMatchNode) chain.get(a - 1)).getAtom()));
			main.add(bondBetween(last, ((AtomMatchNode) chain.get(b - 1)).getAtom()));
			i = j + 1;
		}
		int bonds = 0;
		for (int i = 0; i < chain.size(); i++) {
			Atom3 atom = ((AtomMatchNode) chain.get(i)).getAtom();
			for (Object o : atom.getBonds()) {
				int j = chain.indexOfAtom(((Bond2) o).getOtherAtom(atom));
				if (j > i) {
					bonds++;
					if (!main.contains(o))
						secondaries.add(new int[] {0, i + 1, j + 1});
				}
			}
		}
		secondaries.sort((x, y) -> x[0] != y[0] ? y[0] - x[0] : x[1] != y[1] ? x[1] - y[1] : x[2] - y[2]);
		StringBuilder secondary = new StringBuilder();
		for (int[] t : secondaries)
			secondary.append('.').append(t[0]).append('^').append(t[1]).append(',').append(t[2]).append('~');
		int rings = bonds - chain.size() + 1;
		int[] arcs = getArcs();
		return IupacNamingOptions.numericPrefix(rings, "bi") + "cyclo[" + arcs[0] + "." + arcs[1] + "." + bridge.size() + secondary + "]"
				+ IupacNamingOptions.numericPrefix(chain.size(), null) + "an";
	}

	/**
	 * The number of an atom outside positions from..to of the chain that the atom is bonded to,
	 * other than the one numbered not.
	 */
	private static int bridgehead(HeteroChain chain, Atom3 atom, int from, int to, int not) {
		for (Object o : atom.getBonds()) {
			int k = chain.indexOfAtom(((Bond2) o).getOtherAtom(atom));
			if (k >= 0 && (k < from || k > to) && k + 1 != not)
				return k + 1;
		}
		return 0;
	}

	private static Bond2 bondBetween(Atom3 a, Atom3 b) {
		for (Object o : a.getBonds())
			if (((Bond2) o).isConnectedTo(b))
				return (Bond2) o;
		return null;
	}
}
