package unnamed;

import java.util.ArrayList;

import javax.vecmath.Point3f;
import javax.vecmath.Vector3f;

/**
 * Block of the sheet.
 *
 */
public final class RibbonFrame {
	/**
	 * Center and neighbor are filled by callers through the getters before update.
	 */
	private final Point3f center = new Point3f();
	private final Point3f neighbor = new Point3f();
	private final Point3f left = new Point3f();
	private final Point3f right = new Point3f();
	private final Point3f top = new Point3f();
	private Point3f midpoint;
	private Point3f extra;
	private ArrayList points;
	private final Vector3f normal = new Vector3f();
	private final String name;
	
	public RibbonFrame(String name) {
		this.name = name;
	}
	
	/**
	 * Update the frame with a new position of the neighboring residue.
	 *
	 */
	public final void update(Point3f currentAlphaCarbon) {
		// Direction from this center to the next residue.
		Vector3f endPoint = new Vector3f(currentAlphaCarbon.x - center.x, currentAlphaCarbon.y - center.y,
				currentAlphaCarbon.z - center.z);
		
		Vector3f endPoint2 = new Vector3f(neighbor.x - center.x, neighbor.y - center.y,
				neighbor.z - center.z);
		
		Vector3f t_right = new Vector3f();
		
		// The normal ends up perpendicular to the next-residue direction and lies in the plane it
		// shares with the neighbor direction.
		t_right.cross(endPoint, endPoint2);
		
		normal.cross(t_right, endPoint);
		
		// Normalize normal and exterior direction
		
		if (t_right.length() != 0) {
			t_right.normalize();
		}
		
		// Collinear inputs give zero length, and normalizing that would produce NaN.
		if (normal.length() != 0) {
			normal.normalize();
		}
		
		// Set center point also
		
		this.midpoint = new Point3f(
				(currentAlphaCarbon.x + center.x) / 2.0f, 
				(currentAlphaCarbon.y + center.y) / 2.0f, 
				(currentAlphaCarbon.z + center.z) / 2.0f
				);
	}
	
	/**
	 * Interpolate between the midpoints of the neighbouring frames and this frame
	 * and store the sampled points.
	 *
	 * @param frameK1 second previous frame
	 * @param frame previous frame
	 * @param frameK2 next frame
	 * @param resolution number of samples
	 */
	public final void computeSamples(RibbonFrame frameK1, RibbonFrame frame, RibbonFrame frameK2, int resolution) {
		// Frame order is second previous, previous, this, next.
		this.points = Interpolation.interpolate(frameK1.midpoint, frame.midpoint, midpoint,
				frameK2.midpoint, resolution);
	}
	
	public final Point3f getCenter() {
		return center;
	}
	
	public final Point3f getNeighbor() {
		return neighbor;
	}
	
	public final String getName() {
		return name;
	}
	
	public final ArrayList getPoints() {
		return points;
	}
	
	public final Point3f getLeft() {
		return left;
	}
	
	public final Point3f getRight() {
		return right;
	}
	
	public final Point3f getTop() {
		return top;
	}

	public final Point3f getExtra() {
		return extra;
	}

	public final void setExtra(Point3f extra) {
		this.extra = extra;
	}
}
