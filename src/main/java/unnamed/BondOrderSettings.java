package unnamed;

import java.util.ArrayList;

/**
 * Query attribute: the bond is of one of the listed orders, or of any order (a). It is written as
 * the list of order codes in brackets, such as "[1,2,r]".
 */
public final class BondOrderSettings extends OptionSettings {

	/** Each bond order with its code. */
	public static final ArrayList pairs = new ArrayList();

	static {
		BondType[] types = {BondType.ZERO, BondType.SINGLE, BondType.DOUBLE, BondType.TRIPLE, BondType.QUADRUPLE,
				BondType.QUINTUPLE, BondType.SEXTUPLE, BondType.HALF_SINGLE, BondType.RESONANCE};
		String codes = "0123456hr";
		for (int i = 0; i < types.length; i++) pairs.add(new Pair<BondType, Character>(types[i], codes.charAt(i)));
	}

	private final ArrayList<BondType> orders = new ArrayList<BondType>();
	private boolean any;

	/** The settings of a comma-separated list of order codes, "a" standing for any order. */
	public static BondOrderSettings fromList(String list) {
		BondOrderSettings settings = new BondOrderSettings();
		for (String item : list.split(",")) {
			item = item.trim();
			if (item.isEmpty()) continue;
			if (item.equals("a")) {
				settings.any = true;
				continue;
			}
			BondType type = null;
			for (Pair<BondType, Character> p : (ArrayList<Pair<BondType, Character>>) pairs) if (item.charAt(0) == p.getSecond() && item.length() == 1) type = p.getFirst();
			if (type == null) throw new IllegalArgumentException("Unknown bond order " + item);
			settings.orders.add(type);
		}
		return settings;
	}

	/** The settings that match bonds of the given order. */
	public static BondOrderSettings forType(BondType type) {
		BondOrderSettings settings = new BondOrderSettings();
		if (type == BondType.ANY) settings.any = true;
		else settings.orders.add(type);
		return settings;
	}

	public final ArrayList getBondTypes() { return orders; }
	public final ArrayList getOrders() { return orders; }
	public final boolean isAny() { return any; }
	public final boolean isAnyBond() { return any; }
	public final void setAny(boolean any) { this.any = any; }

	@Override
	public char getKey() {
		return 'b';
	}

	@Override
	protected void readValues(String values) {
		BondOrderSettings read = fromList(values.replace("[", "").replace("]", ""));
		orders.clear();
		orders.addAll(read.orders);
		any = read.any;
	}

	@Override
	protected int valueOf(ChemEntity entity) {
		if (!(entity instanceof Bond2)) return 0;
		if (any) return 1;
		BondType order = ((Bond2) entity).getBondOrder();
		for (BondType t : orders) {
			if (t == BondType.RESONANCE ? SmartsParser.isAromatic((Bond2) entity) : t.getOrder() == order.getOrder() && order != BondType.RESONANCE) return 1;
		}
		return 0;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder("[");
		for (BondType t : orders) {
			for (Pair<BondType, Character> p : (ArrayList<Pair<BondType, Character>>) pairs) if (p.getFirst() == t) sb.append(sb.length() > 1 ? "," : "").append(p.getSecond());
		}
		if (any) sb.append(sb.length() > 1 ? "," : "").append('a');
		return sb.append(']').toString();
	}
}
