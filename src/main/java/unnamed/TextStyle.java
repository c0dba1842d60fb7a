/*
 * Text style bit values declared in ascending order; FORMULA's 96 equals SUBSCRIPT plus
 * SUPERSCRIPT, and allStyles hands out a fresh array on each call.
 */
package unnamed;

enum TextStyle {
	PLAIN(0), BOLD(1), ITALIC(2), UNDERLINE(4), OUTLINE(8), SHADOW(16), SUBSCRIPT(32), SUPERSCRIPT(64), FORMULA(96);

	public static TextStyle[] allStyles() {
		return values().clone();
	}

	private TextStyle(int bitVal) {
		this.bits = bitVal;
	}

	public final int getBits() {
		return bits;
	}

	final int bits;
}
