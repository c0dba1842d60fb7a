package unnamed;

import java.util.ArrayList;

import javax.vecmath.Point3f;

/**
 * An atom of an open chain in the 2D layout: a drawn atom with at most two drawn neighbours
 * (dummy "q" atoms and virtual bonds are not counted). Nodes are linked to the nodes of their
 * neighbours, so that runs of them form linear pieces or loops.
 */
public final class ChainNode {

	private final Atom3 atom;
	private final ArrayList<Atom3> neighbors = new ArrayList<>(2);
	private ChainNode previous;
	private ChainNode next;

	public ChainNode(Atom3 atom) {
		this.atom = atom;
		for (Bond2 bond : (Iterable<Bond2>) atom.getBonds()) {
			Atom3 other = bond.getOtherAtom(atom);
			if (!bond.getProperties().containsKey("kowal_virtual_bond") && !"q".equals(other.getSymbol()))
				neighbors.add(other);
		}
	}

	public Atom3 getAtom() {
		return atom;
	}

	/** True for an atom with one or two drawn neighbours. */
	public boolean isChainEnd() {
		return !neighbors.isEmpty() && neighbors.size() <= 2;
	}

	/** Links this node to the nodes of its neighbours among the given ones. */
	public void linkNeighbors(ArrayList<ChainNode> nodes) {
		for (ChainNode node : nodes)
			if (node != this && neighbors.contains(node.atom)) {
				if (previous == null) previous = node;
				else if (next == null) next = node;
			}
	}

	/** A node with fewer than two links is the end of its piece. */
	public boolean isTerminal() {
		return previous == null || next == null;
	}

	public ChainNode getNext() {
		return next;
	}

	public ChainNode getPrevious() {
		return previous;
	}

	/**
	 * Puts an atom between two drawn neighbours at the apex of the 120 degree angle over the line
	 * joining them, on the side where it lies now.
	 */
	public void apply() {
		if (neighbors.size() != 2) return;
		Point3f a = neighbors.get(0).getCoordinates(), b = neighbors.get(1).getCoordinates(), p = atom.getCoordinates();
		float dx = b.x - a.x, dy = b.y - a.y;
		float d = (float) Math.sqrt(dx * dx + dy * dy);
		if (d == 0) return;
		float side = Math.signum(dx * (p.y - a.y) - dy * (p.x - a.x));
		if (side == 0) side = 1;
		// the apex of an isosceles triangle with a 120 degree top angle lies d/(2 sqrt 3) off the base
		float h = (float) (d / (2 * Math.sqrt(3)));
		p.x = (a.x + b.x) / 2 - side * h * dy / d;
		p.y = (a.y + b.y) / 2 + side * h * dx / d;
	}
}
