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
		chain.setVonBaeyer(true);
		return chain;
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
		if (atoms != null && chain.size() < atoms.size())
			throw new NamingException("Secondary bridges with atoms cannot be named yet.");
		// the bonds of the main ring and the main bridge
		ArrayList main = new ArrayList();
		int n = ring.getAtoms().size();
		for (int i = 0; i < n; i++)
			main.add(bondBetween((Atom3) ring.getAtoms().get(i), (Atom3) ring.getAtoms().get((i + 1) % n)));
		ArrayList path = new ArrayList();
		path.add(end0);
		for (int i = n; i < chain.size(); i++)
			path.add(((AtomMatchNode) chain.get(i)).getAtom());
		path.add(end1);
		for (int i = 0; i + 1 < path.size(); i++)
			main.add(bondBetween((Atom3) path.get(i), (Atom3) path.get(i + 1)));
		StringBuilder secondary = new StringBuilder();
		int bonds = 0;
		for (int i = 0; i < chain.size(); i++) {
			Atom3 atom = ((AtomMatchNode) chain.get(i)).getAtom();
			for (Object o : atom.getBonds()) {
				int j = chain.indexOfAtom(((Bond2) o).getOtherAtom(atom));
				if (j > i) {
					bonds++;
					if (!main.contains(o))
						secondary.append(".0^").append(i + 1).append(',').append(j + 1).append('~');
				}
			}
		}
		int rings = bonds - chain.size() + 1;
		int[] arcs = getArcs();
		return IupacNamer2.numericPrefix(rings, "bi") + "cyclo[" + arcs[0] + "." + arcs[1] + "." + bridge.size() + secondary + "]"
				+ IupacNamer2.numericPrefix(chain.size(), null) + "an";
	}

	private static Bond2 bondBetween(Atom3 a, Atom3 b) {
		for (Object o : a.getBonds())
			if (((Bond2) o).isConnectedTo(b))
				return (Bond2) o;
		return null;
	}
}
