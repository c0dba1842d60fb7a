package unnamed;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The text form of atom and bond queries: attributes separated by semicolons, each its key with
 * "=" and values ("R=1-2"), a flag key alone ("a"), or a type list in brackets ("[C,N,q]"), with
 * "!" in front to negate it.
 */
public final class ItemTypes {

	/** A fresh attribute of the kind of the stored one, for each look-up. */
	private static final class Kinds extends HashMap<Character, OptionSettings> {

		Kinds(OptionSettings... kinds) {
			for (OptionSettings kind : kinds) super.put(kind.getKey(), kind);
		}

		@Override
		public OptionSettings get(Object key) {
			OptionSettings kind = super.get(key);
			if (kind == null) return null;
			try {
				return kind.getClass().getDeclaredConstructor().newInstance();
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/** The atom attributes by key. */
	public static final Map atomTypes = new Kinds(new AromaticAtomQuery(), new ChargeQuery(), new ConnectivityWithoutHydrogensQuery(),
			new TotalConnectivityQuery(), new TotalHydrogenQuery(), new AtomRingCountOption(), new SaturationOption(), new ChiralityQuery());

	/** The bond attributes by key. */
	public static final Map bondTypes = new Kinds(new AromaticBondQuery(), new BondRingCountOption(), new StereochemistryOption());

	/** The text of a query: its attributes and operators in order. */
	public static String format(List values) {
		StringBuilder sb = new StringBuilder();
		boolean term = false;
		for (Object item : values) {
			if (item instanceof SmartsOperator) {
				sb.append(item == SmartsOperator.OR ? "," : item == SmartsOperator.AND_HIGH_PRECEDENCE ? "&" : item == SmartsOperator.NOT ? "!" : ";");
				term = false;
				continue;
			}
			if (term) sb.append(';');
			if (item instanceof OptionSettings && ((OptionSettings) item).isNegated()) sb.append('!');
			sb.append(item);
			term = true;
		}
		return sb.toString();
	}

	public final DrawingHolder parseAtoms(String text) {
		return parse(text, true);
	}

	public final DrawingHolder parseBonds(String text) {
		return parse(text, false);
	}

	/**
	 * Reads a query text.
	 * @throws IllegalArgumentException for an unknown key or unreadable values
	 */
	private static DrawingHolder parse(String text, boolean atoms) {
		SmartsExpression expression = new SmartsExpression();
		for (String token : text.split(";")) {
			token = token.trim();
			if (token.isEmpty()) continue;
			boolean negated = token.startsWith("!");
			if (negated) token = token.substring(1).trim();
			OptionSettings option;
			if (token.startsWith("[")) {
				option = atoms ? new AtomTypeSettings() : new BondOrderSettings();
				option.parse(token);
			} else {
				option = (OptionSettings) (atoms ? atomTypes : bondTypes).get(token.charAt(0));
				if (option == null) throw new IllegalArgumentException("Unknown query attribute " + token);
				option.parse(token.length() > 1 ? token : "");
			}
			option.setNegated(negated);
			expression.add(option);
		}
		return new DrawingHolder(expression);
	}
}
