/*
 * Holds an atom-type query as element symbols plus five kind flags; fromList and readValues parse
 * the comma-separated form, toString writes it back in brackets, and valueOf tests an atom, giving
 * 1 on a match and 0 otherwise.
 */
package unnamed;

import java.util.ArrayList;

/**
 * Query attribute: the atom is one of the listed elements, or of a listed kind: any atom (a),
 * not hydrogen (r), a heteroatom (q), a halide (x) or a metal (m). It is written as the list in
 * brackets, such as "[C,N,q]".
 */
public final class AtomTypeSettings extends OptionSettings {

	private final ArrayList<Element3> elements = new ArrayList<Element3>();
	private boolean any, hydrogen, heteroatom, halide, metal;

	/** The settings of a comma-separated list of element symbols and kind letters. */
	public static AtomTypeSettings fromList(String list) {
		AtomTypeSettings settings = new AtomTypeSettings();
		// Items are trimmed and case-sensitive; kind letters are tested before the element table,
		// and an empty item, as from "C,,N" or an empty list, is skipped.
		for (String item : list.split(",")) {
			item = item.trim();
			if (item.equals("a")) settings.any = true;
			else if (item.equals("r")) settings.hydrogen = true;
			else if (item.equals("q")) settings.heteroatom = true;
			else if (item.equals("x")) settings.halide = true;
			else if (item.equals("m")) settings.metal = true;
			else if (ElementTable.elements.containsKey(item)) settings.elements.add(ElementTable.elements.get(item));
			else if (!item.isEmpty()) throw new IllegalArgumentException("Unknown atom type " + item);
		}
		return settings;
	}

	public final ArrayList getElements() { return elements; }
	public final boolean isAny() { return any; }
	public final void setAny(boolean any) { this.any = any; }
	public final boolean isHydrogen() { return hydrogen; }
	public final void setHydrogen(boolean hydrogen) { this.hydrogen = hydrogen; }
	public final boolean isHeteroatom() { return heteroatom; }
	public final void setHeteroatom(boolean heteroatom) { this.heteroatom = heteroatom; }
	public final boolean isHalide() { return halide; }
	public final void setHalide(boolean halide) { this.halide = halide; }
	public final boolean isMetal() { return metal; }
	public final void setMetal(boolean metal) { this.metal = metal; }
	// the same flags under their letters: a, x, q, m and r
	public final boolean isAnyFlag() { return any; }
	public final boolean isAliphaticFlag() { return halide; }
	public final boolean isQueryFlag() { return heteroatom; }
	public final boolean isMetalFlag() { return metal; }
	public final boolean isRingFlag() { return hydrogen; }

	@Override
	public char getKey() {
		return 't';
	}

	@Override
	protected void readValues(String values) {
		// Every bracket is stripped, not just the outer pair; parsing before clear() means an
		// unknown item throws with this object unchanged.
		AtomTypeSettings read = fromList(values.replace("[", "").replace("]", ""));
		elements.clear();
		elements.addAll(read.elements);
		any = read.any;
		hydrogen = read.hydrogen;
		heteroatom = read.heteroatom;
		halide = read.halide;
		metal = read.metal;
	}

	@Override
	protected int valueOf(ChemEntity entity) {
		if (!(entity instanceof Atom3)) return 0;
		String symbol = ((Atom3) entity).getSymbol();
		Element3 element = ElementTable.elements.get(symbol);
		boolean h = symbol.equals(Element3.HYDROGEN.getSymbol());
		// The hydrogen flag matches every atom except hydrogen. A symbol missing from the element
		// table gets a null element and can match only through any, this flag or the heteroatom
		// test.
		if (any || hydrogen && !h || element != null && elements.contains(element)) return 1;
		// Every symbol but hydrogen and carbon counts, unknown ones included.
		if (heteroatom && !h && !symbol.equals(Element3.CARBON.getSymbol())) return 1;
		// For "[N,x]", chlorine (group 17) gives 1 and oxygen gives 0.
		if (halide && element != null && element.getGroup() == 17) return 1;
		if (metal && element != null) {
			ElementCategory c = element.getCategory();
			if (c != ElementCategory.OTHER_NON_METAL && c != ElementCategory.NOBLE_GAS && c != ElementCategory.HALOGEN && c != ElementCategory.METALLOID && c != ElementCategory.UNKNOWN) return 1;
		}
		return 0;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder("[");
		// A comma precedes each entry after the first, as length 1 means only "[" so far; elements
		// come first, then letters in the order a, r, q, x, m, so an empty setting gives "[]".
		for (Element3 e : elements) sb.append(sb.length() > 1 ? "," : "").append(e.getSymbol());
		String[] letters = {any ? "a" : null, hydrogen ? "r" : null, heteroatom ? "q" : null, halide ? "x" : null, metal ? "m" : null};
		for (String l : letters) if (l != null) sb.append(sb.length() > 1 ? "," : "").append(l);
		return sb.append(']').toString();
	}
}
