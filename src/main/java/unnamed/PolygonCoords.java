package unnamed;

import javax.vecmath.Point2f;

/**
 * Coordinates of a regular polygon, used as the template of a large ring.
 */
public final class PolygonCoords {

	private PolygonCoords() {
	}

	/**
	 * Returns the corners of a regular polygon of the given number of sides and side length
	 * around center, in counterclockwise order starting at the bottom of the polygon.
	 */
	public static float[][] generate(int size, float sideLength, Point2f center) {
		float[][] coords = new float[size][2];
		double radius = sideLength / (2.0D * Math.sin(Math.PI / size));
		for (int i = 0; i < size; ++i) {
			double angle = -Math.PI / 2.0D + 2.0D * Math.PI * i / size;
			coords[i][0] = center.x + (float) (radius * Math.cos(angle));
			coords[i][1] = center.y + (float) (radius * Math.sin(angle));
		}
		return coords;
	}
}
