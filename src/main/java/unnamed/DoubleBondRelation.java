package unnamed;

/**
 * A class for distinguishing between geometric relationships between two
 * atoms. These relationships are necessarily relative to a double bond
 * being considered.
 */
public enum DoubleBondRelation {
	/**
	 * Both atoms are attached to the same atom of the double bond.
	 */
	GEMINAL,
	/**
	 * The atoms are on the same side of the double bond.
	 */
	CIS,
	/**
	 * The atoms are on opposite sides of the double bond.
	 */
	TRANS;
	
	
	
	/**
	 * Returns a copy of the values array. The order is dictated by the order
	 * of the constants as they are declared.
	 * 
	 * @return the values of this type as an array
	 */
	static public DoubleBondRelation[] copyValues() {
		// Returns a fresh array, so writes to it never affect the constants.
		return values().clone();
	}
}
