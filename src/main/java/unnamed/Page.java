/*
 * Stands for a page as an entity at the origin; copying makes a new page with the same index and
 * properties.
 */
package unnamed;

import javax.vecmath.Point3f;

public final class Page extends ChemEntity {

	@Override
	public final Point3f getPosition() {
		return new Point3f();
	}

	@Override
	public final String toString() {
		return "Page";
	}

	@Override
	public final ChemEntity copy() {
		final Page copy = new Page();
		copy.setIndex(index);
		copy.getProperties().putAll(properties);
		return copy;
	}

	@Override
	public final String getDescription() {
		return "Page";
	}
}
