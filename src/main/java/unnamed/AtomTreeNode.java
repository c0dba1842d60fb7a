/*
 * A node in a tree laid over a molecule's atom-bond graph; each node holds one atom, its depth and
 * the bond to its parent. expand adds a child for each bond whose far atom has no node yet in the
 * tree's map, which gives a spanning tree. expandWithDuplicates adds a child for every bond except
 * the parent bond, repeated by bond order. It marks the extra copies and ring closures as
 * duplicates whose distance gives a depth back toward the repeated atom. Every constructed node
 * registers itself in the tree's node map, so a later node for the same atom replaces the earlier
 * entry.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;

public final class AtomTreeNode {
	
	/**
	 * One shared instance, used by every sortChildren call.
	 */
	private static final Comparator comparator = new ChildCountComparator();
	private final SolverTree tree;
	private final Atom3 element;
	private final int depth;
	/**
	 * Stays -1 except on duplicate nodes, where it holds a depth.
	 */
	private int distance;
	private AtomTreeNode parent;
	/**
	 * Null until the node is expanded or getChildren is called; ChildCountComparator reads it
	 * directly.
	 */
	ArrayList children;
	/**
	 * The bond leading to this node from its parent; null at the root.
	 */
	private Bond2 edge;
	private boolean expanded;
	/**
	 * Atoms on the chain from the root down to the parent; only expandWithDuplicates fills it.
	 */
	private HashSet path;
	private boolean duplicate;
	/**
	 * -1 except on the placeholder child added for the mancude property.
	 */
	private float weight;
	
	public AtomTreeNode(SolverTree tree, AtomTreeNode parent, Atom3 atom, int depth) {
		distance = -1;
		weight = -1F;
		this.parent = parent;
		this.depth = depth;
		this.tree = tree;
		element = atom;
		if (tree != null) {
			// expand depends on this entry to skip atoms that already have a node anywhere in the
			// tree.
			tree.getNodeMap().put(atom, this);
		}
	}
	
	public final void expand() {
		if (!expanded) {
			if (element != null) {
				children = new ArrayList(element.getBonds().size());
				Bond2 bond;
				Atom3 atom;
				AtomTreeNode child;
				for (Iterator i = element.getBonds().iterator(); i.hasNext();) {
					// Skips the bond back to the parent.
					if ((bond = (Bond2) i.next()) == edge)
						continue;
					atom = bond.getOtherAtom(element);
					// Atoms that already have a node, including ones created earlier in this loop,
					// are not added again, so ring-closing bonds get no child.
					if (tree.getNodeMap().containsKey(atom))
						continue;
					(child = new AtomTreeNode(tree, this, atom, depth + 1)).edge = bond;
					children.add(child);
				}				
			}
			expanded = true;
		}
	}
	
	// multiple bonds and ring closures add duplicate nodes, which stay leaves
	public final void expandWithDuplicates() {
		if (!expanded) {
			if (element != null) {
				// Duplicates get an empty child list and return before expanded is set, so they
				// stay leaves.
				if (duplicate) {
					children = new ArrayList(0);
					return;
				} else {
					children = new ArrayList((int) Math.ceil(element.getBondOrderSum()));
					Iterator i = element.getBonds().iterator();
					do {
						if (!i.hasNext())
							break;
						Bond2 bond;
						if ((bond = (Bond2) i.next()) != edge) {
							Atom3 otherAtom = bond.getOtherAtom(element);
							// A wedge-marked bond counts once; otherwise the rounded bond order is
							// used, with a minimum of 1. A double bond gives two children, and the
							// second (j = 1) is a duplicate.
							int order = bond.hasWedgeMark() ? 1 : Math.round(bond.getBondOrder().getValue());
							order = Math.max(1, order);
							AtomTreeNode rootNode;
							// Bonds from the root atom always give a single child.
							if (element == (rootNode = tree.getRoot()).element) {
								order = 1;
							}
							for (int j = 0; j < order; j++) {
								AtomTreeNode child;
								(child = new AtomTreeNode(tree, this, otherAtom, depth + 1)).path = new HashSet((path == null ? 0 : path.size()) + 1);
								if (path != null) {
									child.path.addAll(path);
								}
								child.path.add(element);
								// A duplicate is either an extra copy for bond order (j > 0) or a
								// ring closure back to an atom already on the path. For a ring
								// closure, distance is the depth of the nearest ancestor holding
								// that atom, searched from the parent upward; for an extra copy it
								// is depth + 1.
								if (j > 0 || child.path.contains(otherAtom)) {
									child.duplicate = true;
									AtomTreeNode i2;
									if (child.path.contains(otherAtom)) {
										for (i2 = parent; i2 != null && i2.element != otherAtom; i2 = i2.parent) {
											;
										}
										if (i2 != null) {
											child.distance = i2.depth;
										}
									} else {
										child.distance = depth + 1;
									}
								}
								child.edge = bond;
								children.add(child);
							}
						}
					} while (true);
					// Mirrors the parent bond's order: a double parent bond adds one duplicate of
					// the parent's atom with distance depth - 1.
					if (edge != null) {
						for (int j = 1; j < Math.max(1, edge.hasWedgeMark() ? 1 : Math.round(edge.getBondOrder().getValue())); j++) {
							AtomTreeNode otherChild;
							(otherChild = new AtomTreeNode(tree, this, edge.getOtherAtom(element), depth + 1)).duplicate = true;
							otherChild.distance = depth - 1;
							otherChild.edge = edge;
							children.add(otherChild);
						}
					}
					AtomTreeNode alkeneHack;
					// A wedge-marked atom with this property gets a duplicate placeholder child
					// whose weight is parsed from the property text. A value that is not a float
					// makes parseFloat throw.
					if (element.hasWedgeMark() && element.getProperties().containsKey("cip_resolver_mancude")) {
						(alkeneHack = new AtomTreeNode(tree, this, new BasicAtom(), depth + 1)).duplicate = true;
						alkeneHack.distance = depth - 1;
						alkeneHack.weight = Float.parseFloat((String) element.getProperties().get("cip_resolver_mancude"));
						children.add(alkeneHack);
					}
				}
			}
			expanded = true;
		}
	}
	
	/**
	 * Orders the children by ascending child count, then recurses, so the whole subtree ends up
	 * sorted.
	 */
	public final void sortChildren() {
		if (children != null) {
			Collections.sort(children, comparator);
			for (Iterator i = children.iterator(); i.hasNext(); ((AtomTreeNode) i.next()).sortChildren()) {
				;
			}
		}
	}
	
	@Override
	public final String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append('(');
		sb.append(shortId());
		sb.append(',');		
		sb.append("l=" + element.getSymbol());
		sb.append(',');
		sb.append("#c=" + children.size());
		sb.append('[');
		for (int i = 0; i < children.size(); i++) {
			if (i != 0) {
				sb.append(',');
			}
			sb.append(((AtomTreeNode) children.get(i)).shortId());
		}
		sb.append(']');
		sb.append(',');
		if (duplicate) {
			sb.append("CIPDUP");
			sb.append(',');
		}
		sb.append("parent=" + (parent == null ? "null" : parent.shortId()));
		sb.append(',');
		sb.append("above=" + (edge == null ? "null" : edge.getBondOrder()));
		sb.append(')');
		return sb.toString();
	}
	
	/**
	 * Returns the part of Object.toString after '@', which is the hex hash code.
	 */
	private String shortId() {
		String str = super.toString();
		int index = str.indexOf('@');
		str = str.substring(index + 1);
		return str;
	}
	
	public final Atom3 getElement() {
		return element;
	}
	
	public final int getDepth() {
		return depth;
	}
	
	/**
	 * Creates an empty list on demand, so callers can iterate nodes that were never expanded.
	 */
	public final ArrayList getChildren() {
		if (children == null) {
			children = new ArrayList(0);
		}
		return children;
	}
	
	public final Bond2 getEdge() {
		return edge;
	}
	
	public final void setEdge(Bond2 edge) {
		this.edge = edge;
	}
	
	public final boolean isDuplicate() {
		return duplicate;
	}
	
	public final boolean isExpanded() {
		return expanded;
	}
	
	public final int getDistance() {
		return distance;
	}
	
	public final AtomTreeNode getParent() {
		return parent;
	}
	
	public final void setParent(AtomTreeNode parent) {
		this.parent = parent;
	}
	
	public final SolverTree getTree() {
		return tree;
	}
	
	public final float getWeight() {
		return weight;
	}	
}
