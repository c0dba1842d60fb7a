package unnamed;

/**
 * A class containing constants for winding.
 */
public final class Winding {
	
	
	
	/**
	 * A constant indicating that the atoms appear in a clockwise manner. If
	 * the coordinate system is such that the y-axis increases toward the
	 * bottom of the screen, then this is the negative change.
	 */
	static public final int CLOCKWISE = 1;
	
	/**
	 * A constant indicating that the atoms appear in a counterclockwise
	 * manner. If the coordinate system is such that the y-axis increases
	 * toward the bottom of the screen, then this is the positive change.
	 */
	static public final int COUNTERCLOCKWISE = 2;
}
