package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

import javax.vecmath.Vector3f;

/**
 * An enumeration type that represents unit cell translation symmetries
 * based on the Hermann-Mauguin notation. The centering letter symbols
 * represent centering and other symmetry elements on the three axes.
 */
public enum ResidueSymmetry {
	/**
	 * Indicates that a molecular model represents a primitive cell.
	 */
	P('P'),
	/**
	 * Indicates that a unit is face-centered on the plane where the a axis
	 * is one unit along the x-axis and less than one unit along the y and
	 * z axes.
	 */
	A('A', new Vector3f(0, 0.5f, 0.5f)),
	/**
	 * Indicates that a unit is face-centered on the plane where the b axis
	 * is one unit along the y-axis and less than one unit along the x and
	 * z axes.
	 */
	B('B', new Vector3f(0.5f, 0, 0.5f)),
	/**
	 * Indicates that a unit is face-centered on the plane where the c axis
	 * is one unit along the z-axis and less than one unit along the x and
	 * y axes.
	 */
	C('C', new Vector3f(0.5f, 0.5f, 0)),
	/**
	 * Indicates that a unit is body-centered.
	 */
	I('I', new Vector3f(0.5f, 0.5f, 0.5f)),
	/**
	 * Indicates that the a lattice has the rhombohedral lattice system.
	 * These points combined with the S-type points define a trigonal space.
	 */
	R('R', new Vector3f(2f/3, 1f/3, 1f/3), new Vector3f(1f/3, 2f/3, 2f/3)),
	/**
	 * Indicates that a unit is body-centered a new axes (<r, r, s>) in
	 * rhombohedral space. These points combined with the R-type points
	 * define a trigonal space.
	 */
	S('S', new Vector3f(1f/3, 1f/3, 2f/3), new Vector3f(2f/3, 2f/3, 1f/3)),
	/**
	 * Indicates that a unit is body-centered a new axes (<r, s, r>) in
	 * rhombohedral space. These points combined with the R- and S-types
	 * define a trigonal space.
	 */
	T('T', new Vector3f(1f/3, 2f/3, 1f/3), new Vector3f(2f/3, 1f/3, 2f/3)),
	/**
	 * Indicates that a unit is face-centered. This is equivalent to the three
	 * steps: 1) <code>A(x, y, z)</code>, 2) <code>B(x, y, z)</code>, and 3)
	 * <code>C(x, y, z)</code> steps.
	 */
	F('F', new Vector3f(0, 0.5f, 0.5f), new Vector3f(0.5f, 0, 0.5f), new Vector3f(0.5f, 0.5f, 0));
	
	static public final HashMap bySymbol = new HashMap();
	
	
	
	static {
		// Enum constants are built before this static block runs, so every symbol is present.
		for(ResidueSymmetry t : values()) {
			// Keys are Character objects, so lookups must use a char or Character, not a String.
			bySymbol.put(Character.valueOf(t.symbol), t);
		}
	}
	
	
	
	/**
	 * The HM notation for this centering in upper case.
	 */
	private final char symbol;
	
	
	
	/**
	 * The list of vectors representing the steps that center this unit
	 * cell as specified in each of the three axes.
	 */
	private final ArrayList vectors = new ArrayList();
	
	
	/**
	 * A constructor for a centering type described by the single character
	 * centering letter.
	 * 
	 * @param c the uppercase symbol for a specific centering type
	 * @param vectors a list of vectors between Bravais lattice points after
	 * removing the primitive cell.
	 */
	ResidueSymmetry(char c, Vector3f... vectors) {
		// P passes no vectors and so has none. F holds the three vectors of A, B and C together.
		this.symbol = c;
		for(Vector3f vector : vectors) {
			this.vectors.add(vector);
		}
	}



	/**
	 * Gets the list of vectors that are combined with the set of integer
	 * linear combinations of the components of the primitive vectors that
	 * span the unit cell in order to create all of the Bravais lattice points
	 * of a space group.
	 * 
	 * @return a list of vectors that translate a set of points to reproduce
	 * the original Bravais point in order to center the primitive unit cell
	 */
	final public ArrayList getVectors() {
		// Returns the live list shared by the constant. Changes affect every user of that
		// constant.
		return vectors;
	}
}
