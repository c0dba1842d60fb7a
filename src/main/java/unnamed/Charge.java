package unnamed;

/**
 * A signed whole number with a note: an oxidation state with its source, or an element's discovery
 * year with its discoverer. Also writes charges for formulas.
 */
public final class Charge {

	private final Integer value;
	private final String note;

	public Charge(Integer value, String note) {
		this.value = value;
		this.note = note;
	}

	public final Integer value() { return value; }
	public final Integer getValue() { return value; }
	public final Integer getNumber() { return value; }
	public final String getNote() { return note; }

	/**
	 * Writes a charge such as "2+" or "-".
	 * @param signAfter the sign follows the number ("2+") rather than leading it ("+2")
	 * @param omitOne a charge of one is written as its sign alone
	 * @param unicodeMinus uses the minus sign character instead of a hyphen
	 */
	public static String format(double charge, boolean signAfter, boolean omitOne, boolean unicodeMinus) {
		if (charge == 0) return "";
		String sign = charge > 0 ? "+" : (unicodeMinus ? "\u2212" : "-");
		double magnitude = Math.abs(charge);
		String number = magnitude == 1 && omitOne ? "" : (magnitude % 1 == 0 ? Long.toString((long) magnitude) : Double.toString(magnitude));
		return signAfter ? number + sign : sign + number;
	}

	@Override
	public String toString() {
		return value == null ? "" : value.toString();
	}
}
