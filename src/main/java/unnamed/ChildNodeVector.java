/*
 * Holds a child component type's items as one tree node whose text, through toString, is that
 * type's label.
 */
package unnamed;

import java.util.Vector;

final class ChildNodeVector extends Vector {
	
	private ComponentType type;
	private TypeSelectListener owner;
	
	ChildNodeVector(TypeSelectListener owner, ComponentType type) {
		this.owner = owner;
		this.type = type;
	}
	
	@Override
	public final String toString() {
		return type.getLabel();
	}
}
