package unnamed;

import java.util.ArrayList;

import javax.swing.Icon;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreePath;

/**
 * A node of a property or reference tree: a name with an optional value, icon and citations, and
 * the list of its children (nodes or plain strings). Each node also knows the root of its tree,
 * and the root serves as the tree's model.
 */
public final class PropertyTreeNode extends ArrayList implements javax.swing.tree.TreeModel {

	private final PropertyTreeNode root;
	private final String name;
	private final Object value;
	private final Icon icon;
	private final ArrayList citations = new ArrayList();
	private final ArrayList<TreeModelListener> listeners = new ArrayList<TreeModelListener>();

	/** An empty root without a name. */
	public PropertyTreeNode() {
		this("", null);
	}

	/** A root node. */
	public PropertyTreeNode(String name, Object value) {
		this(null, name, value, null);
	}

	public PropertyTreeNode(PropertyTreeNode root, String name, Object value) {
		this(root, name, value, null);
	}

	public PropertyTreeNode(PropertyTreeNode root, String name, Icon icon) {
		this(root, name, null, icon);
	}

	public PropertyTreeNode(PropertyTreeNode root, String name, Object value, Icon icon) {
		this.root = root;
		this.name = name;
		this.value = value;
		this.icon = icon;
	}

	public final ArrayList getCitations() {
		return citations;
	}

	public final Icon getIcon() {
		return icon;
	}

	/** The text to copy: the value, or the name when there is none. */
	public final String getLabel() {
		return value != null ? value.toString() : name;
	}

	@Override
	public String toString() {
		return value == null ? name : name + ": " + value;
	}

	@Override
	public boolean equals(Object o) {
		return this == o;
	}

	@Override
	public int hashCode() {
		return System.identityHashCode(this);
	}

	@Override
	public Object getRoot() {
		return root == null ? this : root;
	}

	@Override
	public Object getChild(Object parent, int index) {
		return ((PropertyTreeNode) parent).get(index);
	}

	@Override
	public int getChildCount(Object parent) {
		return parent instanceof PropertyTreeNode ? ((PropertyTreeNode) parent).size() : 0;
	}

	@Override
	public boolean isLeaf(Object node) {
		return !(node instanceof PropertyTreeNode) || ((PropertyTreeNode) node).isEmpty();
	}

	@Override
	public void valueForPathChanged(TreePath path, Object newValue) {
	}

	@Override
	public int getIndexOfChild(Object parent, Object child) {
		return parent instanceof PropertyTreeNode ? ((PropertyTreeNode) parent).indexOf(child) : -1;
	}

	@Override
	public void addTreeModelListener(TreeModelListener l) {
		listeners.add(l);
	}

	@Override
	public void removeTreeModelListener(TreeModelListener l) {
		listeners.remove(l);
	}
}
