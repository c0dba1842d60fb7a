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

	/** The atoms in von Baeyer order, each numbered by its position. */
	public final HeteroChain getStructure() {
		HeteroChain chain = new HeteroChain();
		for (Object a : ring.getAtoms())
			chain.add(new AtomMatchNode((Atom3) a));
		for (Object a : bridge)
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
	 * The name, such as "bicyclo[2.2.1]heptan" or "tricyclo[2.2.1.0^2,6~]heptan": the bridge
	 * sizes, then each secondary bridge of no atoms with its ends as a superscript.
	 */
	public final String getName() throws NamingException {
		HeteroChain chain = getStructure();
		if (atoms != null && chain.size() < atoms.size())
			throw new NamingException("Secondary bridges with atoms cannot be named yet.");
		StringBuilder secondary = new StringBuilder();
		int bonds = 0;
		for (int i = 0; i < chain.size(); i++) {
			Atom3 atom = ((AtomMatchNode) chain.get(i)).getAtom();
			for (Object o : atom.getBonds()) {
				int j = chain.indexOfAtom(((Bond2) o).getOtherAtom(atom));
				if (j > i) {
					bonds++;
					boolean mainPath = j == i + 1 || i == 0 && j == ring.getAtoms().size() - 1
							|| i == ring.getAtoms().indexOf(end1) && j == ring.getAtoms().size() && !bridge.isEmpty()
							|| i == 0 && j == chain.size() - 1 && !bridge.isEmpty() && j >= ring.getAtoms().size()
							|| bridge.isEmpty() && i == 0 && j == ring.getAtoms().indexOf(end1);
					if (!mainPath)
						secondary.append(".0^").append(i + 1).append(',').append(j + 1).append('~');
				}
			}
		}
		int rings = bonds - chain.size() + 1;
		int[] arcs = getArcs();
		return IupacNamer2.numericPrefix(rings, "bi") + "cyclo[" + arcs[0] + "." + arcs[1] + "." + bridge.size() + secondary + "]"
				+ IupacNamer2.numericPrefix(chain.size(), null) + "an";
	}
}
