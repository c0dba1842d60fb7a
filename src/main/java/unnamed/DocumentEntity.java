/*
 * Stands for the whole document as an entity located at the origin; its copy carries over only the
 * index and the properties map.
 */
package unnamed;

import javax.vecmath.Point3f;

/**
 * Entity representing the whole document.
 */
public final class DocumentEntity extends ChemEntity {

	@Override
	public final Point3f getPosition() {
		return new Point3f();
	}

	@Override
	public final String toString() {
		return "Document";
	}

	@Override
	public final ChemEntity copy() {
		final DocumentEntity copy = new DocumentEntity();
		copy.setIndex(index);
		copy.getProperties().putAll(properties);
		return copy;
	}

	@Override
	public final String getDescription() {
		return "Document";
	}
}
