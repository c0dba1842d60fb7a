/*
 * Caches the bounding box, center, length and angle of the segment from an object's start point to
 * its end point; the public fields hold stale values until update() recomputes them all from the
 * current points.
 */
package unnamed;

public final class LineBounds extends Geometry {

	private final DrawableObject object;

	public float maxX, minX, maxY, minY;
	public float width, height;
	public float centerX, centerY;

	public float length;
	public double angle;

	public LineBounds(DrawableObject object) {
		this.object = object;
	}

	public final void update() {
		maxX = Math.max(object.getEndPoint().x, object.getStartPoint().x);
		minX = Math.min(object.getEndPoint().x, object.getStartPoint().x);

		maxY = Math.max(object.getEndPoint().y, object.getStartPoint().y);
		minY = Math.min(object.getEndPoint().y, object.getStartPoint().y);

		width = (maxX - minX);
		height = (maxY - minY);

		centerX = (maxX + minX) / 2;
		centerY = (maxY + minY) / 2;

		// Unlike the box fields, which ignore point order, length and angle follow the
		// start-to-end direction.
		length = object.getStartPoint().distance(object.getEndPoint());
		angle = GeometryUtil.angleOf(object.getStartPoint(), object.getEndPoint(), 0,
				false);
	}
}
