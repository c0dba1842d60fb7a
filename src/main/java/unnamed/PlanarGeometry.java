package unnamed;

/**
 * Distances in the plane.
 */
public final class PlanarGeometry {

	private PlanarGeometry() {
	}

	/**
	 * Distance from point a to segment b-c, or -1 when the foot of the perpendicular falls outside
	 * the segment lengthened by margin at each end (a negative margin shortens it).
	 */
	public static double distanceToSegment(final float ax, final float ay, final float bx, final float by, final float cx, final float cy, final float margin) {
		final double dx = cx - bx, dy = cy - by;
		final double length = Math.sqrt(dx * dx + dy * dy);
		if (length == 0)
			return -1.0;
		final double along = ((ax - bx) * dx + (ay - by) * dy) / length;
		if (along < -margin || along > length + margin)
			return -1.0;
		return Math.abs((ax - bx) * dy - (ay - by) * dx) / length;
	}
}
