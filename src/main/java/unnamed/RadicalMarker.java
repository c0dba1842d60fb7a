package unnamed;

/**
 * The formal charge written beside an atom, such as "2+" or "−". The atom keeps one, made with
 * its first non-zero charge and updated as the charge changes.
 */
public class RadicalMarker extends TextAttribute {

	private float charge;

	public RadicalMarker(float x, float y, float charge, Drawable parent) {
		super("Charge", x, y, format(charge, false, true, true), parent);
		this.charge = charge;
	}

	/**
	 * Sets the charge and rewrites the text to match.
	 */
	public final void setRadius(float charge) {
		this.charge = charge;
		setText(format(charge, false, true, true));
	}

	public final int getRadical() {
		return Math.round(charge);
	}

	/**
	 * Writes a charge as text. With signFirst the sign leads ("+2", "-1"), otherwise it follows
	 * ("2+", "1-"); unicodeMinus writes the minus sign U+2212; omitOne drops the magnitude 1
	 * ("+", "−"). Whole charges are written without decimals, and zero gives "0".
	 */
	public static String format(float charge, boolean signFirst, boolean unicodeMinus, boolean omitOne) {
		if (charge == 0) {
			return "0";
		}
		final String sign = charge > 0 ? "+" : unicodeMinus ? "\u2212" : "-";
		final float magnitude = Math.abs(charge);
		String number = magnitude == Math.round(magnitude) ? Integer.toString(Math.round(magnitude)) : Float.toString(magnitude);
		if (omitOne && number.equals("1")) {
			number = "";
		}
		return signFirst ? sign + number : number + sign;
	}
}
