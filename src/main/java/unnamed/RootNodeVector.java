/*
 * Holds the selected component type's own items as the tree's first node, labelled with that type
 * through toString.
 */
package unnamed;

import java.util.Vector;

final class RootNodeVector extends Vector {

	private ComponentType type;
	private TypeSelectListener owner;

	RootNodeVector(TypeSelectListener owner, ComponentType type) {
		this.owner = owner;
		this.type = type;
	}

	@Override
	public final String toString() {
		return type.getLabel();
	}
}
