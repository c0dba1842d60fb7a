/*
 * Builds a rooted tree of AtomTreeNodes over a molecule graph and keeps the atom-to-node map that
 * the nodes fill as they are created. The constructors create the root and can expand the tree
 * breadth-first with expand. collectFreeEdges uses the bonds' selected flags to find bonds that
 * are not tree edges. reroot reverses parent links so that another node becomes the root.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class SolverTree {
	
	private final Molecule3 graph;
	private final HashMap nodeMap = new HashMap();
	private AtomTreeNode root;
	
	public SolverTree(Molecule3 graph, boolean expandFully) {
		// Roots at the first atom and expands fully.
		this(graph, graph == null || graph.hasNoAtoms() ? null : (Atom3) graph.getAtoms().get(0), true);
	}
	
	public SolverTree(Molecule3 graph, Atom3 root, boolean expandFully) {
		this.graph = graph;
		if (graph != null && !graph.hasNoAtoms()) {
			if (root == null) {
				root = (Atom3) graph.getAtoms().get(0);
			}
			this.root = new AtomTreeNode(this, null, root, 0);
			if (expandFully) {
				expandAll();
			}
		}
	}
	
	/**
	 * Breadth-first order gives each atom a node at its smallest depth, because expand skips atoms
	 * already in the node map.
	 */
	private void expandAll() {
		Iterator i;
		LinkedQueue q = new LinkedQueue();
		q.offer(root);
		while (!q.isEmpty()) {
			AtomTreeNode currentNode = (AtomTreeNode) q.remove();
			currentNode.expand();
			for (i = currentNode.getChildren().iterator(); i.hasNext(); q.offer(i.next())) {
				;
			}
		}
	}
	
	public final void sortChildren() {
		if (root != null) {
			root.sortChildren();
		}
	}
	
	// bonds that are not used as an edge of the tree
	public final ArrayList collectFreeEdges() {
		// Clears the selected flag on every bond of the graph, overwriting any selection it held.
		for (Iterator i = graph.getBonds().iterator(); i.hasNext();
			 ((Bond2) i.next()).setSelected(false)) {
			;
		}
		ArrayList freeEdges = new ArrayList();
		Iterator i2;
		LinkedQueue q = new LinkedQueue();
		q.offer(root);
		// Marks the edge of every node reachable from the root.
		while (!q.isEmpty()) {
			AtomTreeNode currentNode = (AtomTreeNode) q.remove();
			if (currentNode.getEdge() != null) {
				currentNode.getEdge().setSelected(true);
			}
			for (i2 = currentNode.getChildren().iterator(); i2.hasNext(); q.offer(i2.next())) {
				;
			}
		}
		Iterator i3;
		for (i3 = graph.getBonds().iterator(); i3.hasNext();) {
			Bond2 bond = (Bond2) i3.next();
			if (!bond.isSelected()) {
				freeEdges.add(bond);
			}
		}
		return freeEdges;
	}
	
	public final void rerootAt(Atom3 atom) {
		// An atom with no node gives null, and reroot then throws NullPointerException.
		reroot((AtomTreeNode) nodeMap.get(atom));
	}
	
	// reverses the parent chain so that newRoot becomes the root
	public final void reroot(AtomTreeNode newRoot) {
		// Walks up from newRoot, moving each parent into its child's list and shifting each edge
		// down one step. For R-A-N, reroot(N) leaves N with no edge, A as N's child with the A-N
		// bond, and R as A's child with the R-A bond. Depth values are not updated.
		root = newRoot;
		AtomTreeNode prev = null;
		AtomTreeNode curr = newRoot;
		Bond2 edge = null;
		while (curr.getParent() != null) {
			AtomTreeNode par = curr.getParent();
			par.getChildren().remove(curr);
			curr.getChildren().add(par);
			Bond2 prevEdge = curr.getEdge();
			curr.setEdge(edge);
			curr.setParent(prev);
			edge = prevEdge;
			prev = curr;
			curr = par;
		}		
		curr.setEdge(edge);
		curr.setParent(prev);
	}
	
	public final HashMap getNodeMap() {
		return nodeMap;
	}
	
	public final AtomTreeNode getRoot() {
		return root;
	}
	
	@Override
	public final String toString() {
		// One line per tree level, each node prefixed by its index within that level.
		StringBuilder sb = new StringBuilder();
		ArrayList currentNodes;
		ArrayList nextNodes;
		(currentNodes = new ArrayList()).add(root);
		for (; !currentNodes.isEmpty(); currentNodes = nextNodes) {
			AtomTreeNode node;
			Iterator i;
			nextNodes = new ArrayList();
			for (int i2 = 0; i2 < currentNodes.size(); i2++) {
				for (i = (node = (AtomTreeNode) currentNodes.get(i2)).getChildren().iterator(); i.hasNext(); nextNodes.add(i.next())) {
					;
				}
				sb.append(i2 + " " + node.toString() + " ");
			}
			sb.append('\n');
		}
		return sb.toString();
	}
}
