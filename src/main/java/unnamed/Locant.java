package unnamed;

import java.util.ArrayList;

/**
 * A locant of a name: a position number with an optional letter ("4a"), primes for the level of
 * a fused component ("2'"), a sub-locant ("1(6)") and qualifiers, either further locants written
 * in parentheses or text such as a lambda bonding number written as it is.
 */
public final class Locant implements Comparable<Locant> {

	private int value;
	private Locant subLocant;
	private String label;
	private int level;
	private final ArrayList qualifiers = new ArrayList();

	public Locant(int value) {
		this.value = value;
	}

	public Locant(int value, Locant subLocant) {
		this(value);
		this.subLocant = subLocant;
	}

	public Locant(Locant other) {
		this(other.value, other.subLocant == null ? null : other.subLocant.copy());
		label = other.label;
		level = other.level;
		for (Object q : other.qualifiers) qualifiers.add(q instanceof Locant ? ((Locant) q).copy() : q);
	}

	public final Locant copy() {
		return new Locant(this);
	}

	public final int getValue() { return value; }
	public final int getNumber() { return value; }
	public final void setValue(int value) { this.value = value; }
	public final Locant getSubLocant() { return subLocant; }
	/** The letter after the number, as in "4a"; null when there is none. */
	public final String getLabel() { return label; }
	public final void setLabel(String label) { this.label = label; }
	public final void setLetter(String letter) { this.label = letter; }
	/** The number of primes. */
	public final void setLevel(int level) { this.level = level; }

	/** A locant qualifies another as its sub-locant: a ring closure from 1 to 6 is "1(6)". */
	public final void addQualifier(Locant qualifier) {
		if (qualifier != null) subLocant = qualifier;
	}

	public final void addQualifier(String qualifier) {
		if (qualifier != null) qualifiers.add(qualifier);
	}

	/** The qualifiers as written after the locant, or null when it has none. */
	public final String getQualifier() {
		if (qualifiers.isEmpty()) return null;
		StringBuilder sb = new StringBuilder();
		for (Object q : qualifiers) {
			if (q instanceof Locant) sb.append('(').append(q).append(')');
			else sb.append(q);
		}
		return sb.toString();
	}

	/** Orders by number, then letter, then level, then sub-locant, then qualifiers. */
	public final int compareWith(Locant other) {
		if (value != other.value) return value - other.value;
		int c = (label == null ? "" : label).compareTo(other.label == null ? "" : other.label);
		if (c != 0) return c;
		if (level != other.level) return level - other.level;
		if (subLocant != null || other.subLocant != null) {
			if (subLocant == null) return -1;
			if (other.subLocant == null) return 1;
			c = subLocant.compareWith(other.subLocant);
			if (c != 0) return c;
		}
		String q1 = getQualifier(), q2 = other.getQualifier();
		return (q1 == null ? "" : q1).compareTo(q2 == null ? "" : q2);
	}

	@Override
	public int compareTo(Locant other) {
		return compareWith(other);
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof Locant && compareWith((Locant) obj) == 0;
	}

	@Override
	public int hashCode() {
		return toString().hashCode();
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append(value);
		if (label != null) sb.append(label);
		for (int i = 0; i < level; i++) sb.append('\'');
		if (subLocant != null) sb.append('(').append(subLocant).append(')');
		String q = getQualifier();
		if (q != null) sb.append(q);
		return sb.toString();
	}
}
