package unnamed;

/**
 * The turn made by three points in the plane.
 */
public final class Orientation {

	public static final int COLLINEAR = 0;
	public static final int COUNTER_CLOCKWISE = 1;
	public static final int CLOCKWISE = -1;

	private Orientation() {
	}
}
