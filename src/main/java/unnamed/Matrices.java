package unnamed;

import java.awt.geom.Point2D;

import javax.vecmath.Point2f;
import javax.vecmath.Vector3f;

/**
 * 4 by 4 view rotations for mouse dragging: by two angles (about the vertical axis, then the
 * horizontal one), or by a virtual trackball, a sphere of the given radius about a screen center
 * that the drag turns from one point to the other.
 */
public final class Matrices {

	private Matrices() {
	}

	/** Turns by angleY radians about the vertical axis and angleX radians about the horizontal one. */
	public static Matrix rotate(float angleY, float angleX) {
		return Matrix.rotation(new Vector3f(1, 0, 0), angleX).multiply(Matrix.rotation(new Vector3f(0, 1, 0), angleY));
	}

	public static Matrix createRotation(float angleY, float angleX) {
		return rotate(angleY, angleX);
	}

	public static Matrix rotationFromAngles(float angleY, float angleX) {
		return rotate(angleY, angleX);
	}

	/** The rotation of a drag by the given offsets, in radians. */
	public static Matrix translation(float angleY, float angleX) {
		return rotate(angleY, angleX);
	}

	/** The point on the trackball sphere under a screen point; y grows downwards on screen. */
	private static Vector3f onSphere(float cx, float cy, double x, double y, float radius) {
		Vector3f v = new Vector3f((float) (x - cx) / radius, (float) (cy - y) / radius, 0);
		float d = v.x * v.x + v.y * v.y;
		if (d > 1) v.scale((float) (1 / Math.sqrt(d)));
		else v.z = (float) Math.sqrt(1 - d);
		return v;
	}

	/** The trackball rotation that turns the sphere point under one screen point to the other's. */
	public static Matrix createQuaternionRotation(float cx, float cy, Point2f from, float x, float y, float radius) {
		Vector3f a = onSphere(cx, cy, from.x, from.y, radius), b = onSphere(cx, cy, x, y, radius);
		Vector3f axis = new Vector3f();
		axis.cross(a, b);
		if (axis.length() < 1e-9f) return Matrix.identity(4, 4);
		return Matrix.rotation(axis, a.angle(b));
	}

	public static Matrix trackball(float cx, float cy, Point2D from, Point2D to, float radius) {
		return createQuaternionRotation(cx, cy, new Point2f((float) from.getX(), (float) from.getY()), (float) to.getX(), (float) to.getY(), radius);
	}

	public static Matrix rotationAbout(float cx, float cy, Point2D from, Point2D to, float radius) {
		return trackball(cx, cy, from, to, radius);
	}

	public static Matrix rotationAround(float cx, float cy, Point2D from, Point2D to, float radius) {
		return trackball(cx, cy, from, to, radius);
	}
}
