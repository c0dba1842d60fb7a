package unnamed;

import java.util.ArrayList;

/**
 * A query attribute of an atom or bond: a property tested against a set of values or ranges
 * (written "2", "1-3", "-1,1" or "1,3-4"), or a flag that holds or not; either may be negated.
 * It is written as its key, followed by "=" and the values when it has any.
 */
public abstract class OptionSettings extends SmartsTerm {

	private boolean negated;
	private final ArrayList<int[]> ranges = new ArrayList<int[]>();

	protected OptionSettings() {
		super(0);
	}

	@Override
	public int defaultIndex() {
		return 0;
	}

	/** The letter of the attribute in a query text. */
	public abstract char getKey();

	/** Whether the attribute is a flag without values. */
	protected boolean isFlag() {
		return false;
	}

	/** The value of the attribute on an atom or bond; for a flag, 1 when it holds. */
	protected abstract int valueOf(ChemEntity entity);

	public final boolean isNegated() {
		return negated;
	}

	public final void setNegated(boolean negated) {
		this.negated = negated;
	}

	/**
	 * Reads the values, optionally preceded by the key and "=", into this attribute, and returns it.
	 * @throws IllegalArgumentException when the values cannot be read
	 */
	public final OptionSettings parse(String text) {
		readValues(text.length() > 1 && text.charAt(1) == '=' ? text.substring(2) : text);
		return this;
	}

	/** Reads the values after the key. */
	protected void readValues(String values) {
		ranges.clear();
		if (isFlag() || values.trim().isEmpty()) return;
		for (String part : values.split(",")) {
			part = part.trim();
			int dash = part.indexOf('-', 1);
			int low = Integer.parseInt(dash < 0 ? part : part.substring(0, dash).trim());
			int high = dash < 0 ? low : Integer.parseInt(part.substring(dash + 1).trim());
			if (high < low) throw new IllegalArgumentException("Empty range " + part);
			ranges.add(new int[] {low, high});
		}
	}

	/** The values as written, such as "1,3-4". */
	public final String getValueText() {
		StringBuilder sb = new StringBuilder();
		for (int[] r : ranges) {
			if (sb.length() > 0) sb.append(',');
			sb.append(r[0]);
			if (r[1] != r[0]) sb.append('-').append(r[1]);
		}
		return sb.toString();
	}

	@Override
	public boolean matches(ChemEntity entity) {
		int value = valueOf(entity);
		boolean match;
		if (isFlag() || ranges.isEmpty()) {
			match = value != 0;
		} else {
			match = false;
			for (int[] r : ranges) if (value >= r[0] && value <= r[1]) match = true;
		}
		return match != negated;
	}

	@Override
	public String toString() {
		return isFlag() ? Character.toString(getKey()) : getKey() + "=" + getValueText();
	}
}
