/*
 * Turns a SMARTS string into a SmartsPattern whose SmartsAtom and SmartsBond objects each hold an
 * expression of Primitive tests joined by SmartsOperator values. parse trims the text and hands it
 * to a fresh Reader, which walks the characters once with its cursor pos, keeping a stack of
 * branch atoms and a map of open ring numbers. readAtom and readBond build the expressions,
 * readPrimitive reads one test inside brackets, and element turns a symbol into an atomic-number
 * test. At match time Primitive.matches switches on its kind letter and uses the static helpers
 * for aromaticity, smallest ring size and ring bond count.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads SMARTS into a {@link SmartsPattern}. Atoms in brackets take the primitives * a A #n,
 * element symbols (lower case for aromatic), D X H h R r v x, charges and isotopes, joined by !
 * &amp; , and ;; the organic subset (B C N O P S F Cl Br I b c n o p s) and other element symbols,
 * * a and A may stand alone; a component may be grouped in parentheses, as in (*).(*). Bonds are
 * - = # : ~ @ / \ with the same operators, or single-or-aromatic when left out.
 * Branches, ring closures (digits and %nn) and dot-separated components are read; chirality marks
 * are accepted and match any atom.
 */
public final class SmartsParser {

	/**
	 * Shared instance; parse keeps nothing between calls, since each call builds a new Reader.
	 */
	public static final SmartsParser INSTANCE = new SmartsParser();

	/**
	 * Reference records for the notation; the third has only a title set.
	 */
	public static final Reference smartsReference = new Reference(ReferenceType.WEBSITE);
	public static final Reference openSmartsReference = new Reference(ReferenceType.WEBSITE);
	public static final Reference ambiguityReference = new Reference(ReferenceType.WEBSITE);

	static {
		smartsReference.setAuthor("Daylight Chemical Information Systems, Inc.");
		smartsReference.setTitle("SMARTS - A Language for Describing Molecular Patterns");
		smartsReference.setUrl("https://www.daylight.com/dayhtml/doc/theory/theory.smarts.html");
		openSmartsReference.setTitle("OpenSMARTS Specification");
		openSmartsReference.setUrl("http://opensmiles.org/");
		ambiguityReference.setTitle("Handling of Element/Abbreviation Ambiguities");
	}

	/**
	 * Looked up by padding both this list and the symbol with spaces, so "C" matches only the
	 * whole entry and not the start of "Cl"; unlike the class comment, the list also holds H.
	 */
	private static final String ORGANIC = "B C N O P S F Cl Br I H b c n o p s";
	/**
	 * Padded with spaces at both ends so that a lookup of " x " finds whole symbols; the
	 * two-letter entries let readPrimitive accept symbols such as "se" inside brackets.
	 */
	private static final String AROMATIC = " b c n o p s se as te ";

	/** A primitive test on a target atom or bond. */
	private static final class Primitive extends SmartsTerm {

		/**
		 * The test to run: for atoms E and e are aliphatic and aromatic element tests, q is charge
		 * and i is a leading bracket number; for bonds d is the single-or-aromatic default.
		 */
		private final char kind;
		/**
		 * Chooses whether the test applies to a Bond2 or an Atom3; matches returns false when the
		 * entity is of the other type.
		 */
		private final boolean bond;

		/**
		 * The value is kept by the superclass and read back with getIndex(); -1 stands for a test
		 * written without a number.
		 */
		Primitive(char kind, int value, boolean bond) {
			super(value);
			this.kind = kind;
			this.bond = bond;
		}

		@Override
		public int defaultIndex() {
			return -1;
		}

		@Override
		public boolean matches(ChemEntity entity) {
			if (bond) return entity instanceof Bond2 && matchesBond((Bond2) entity);
			return entity instanceof Atom3 && matchesAtom((Atom3) entity);
		}

		/**
		 * Where n is -1 (no number written), h, R, r and x mean at least one, so [R] matches any
		 * ring atom while [R2] needs exactly two rings. '@' matches every atom, which is how
		 * chirality marks are accepted without being checked. v rounds the bond order sum before
		 * adding the implicit hydrogens, and q rounds the formal charge, so [+2] passes an atom
		 * whose charge rounds to 2.
		 */
		private boolean matchesAtom(Atom3 atom) {
			int n = getIndex();
			switch (kind) {
				case '*': case '@': return true;
				case 'a': return isAromatic(atom);
				case 'A': return !isAromatic(atom);
				case '#': return atomicNumber(atom) == n;
				case 'E': return atomicNumber(atom) == n && !isAromatic(atom);
				case 'e': return atomicNumber(atom) == n && isAromatic(atom);
				case 'D': return atom.getBonds().size() == n;
				case 'X': return atom.getBonds().size() + atom.getImplicitHydrogens() == n;
				case 'H': return atom.getTotalHydrogens() == n;
				case 'h': return n < 0 ? atom.getImplicitHydrogens() > 0 : atom.getImplicitHydrogens() == n;
				case 'R': return n < 0 ? !atom.getStereoMarks().isEmpty() : atom.getStereoMarks().size() == n;
				case 'r': return n < 0 ? !atom.getStereoMarks().isEmpty() : smallestRing(atom) == n;
				case 'v': return Math.round(atom.getBondOrderSum()) + atom.getImplicitHydrogens() == n;
				case 'x': return n < 0 ? ringBonds(atom) > 0 : ringBonds(atom) == n;
				case 'q': return Math.round(atom.getFormalCharge()) == n;
				case 'i': return atom.getExplicitValence() == n;
				default: return false;
			}
		}

		/**
		 * Aromaticity is tested before order, so an aromatic bond of order 1 passes ':' and 'd'
		 * but not '-'; '@' is true for a bond that carries any ring marks.
		 */
		private boolean matchesBond(Bond2 b) {
			boolean aromatic = isAromatic(b);
			float order = b.getBondOrder().getOrder();
			switch (kind) {
				case '~': return true;
				case '-': return !aromatic && order == 1;
				case '=': return !aromatic && order == 2;
				case '#': return !aromatic && order == 3;
				case ':': return aromatic;
				case '@': return !b.getMarks().isEmpty();
				case 'd': return aromatic || order == 1;
				default: return false;
			}
		}
	}

	/**
	 * A symbol missing from the element table gives 0, which no '#' test with a positive number
	 * and no element test can equal.
	 */
	static int atomicNumber(Atom3 atom) {
		Element3 e = ElementTable.elements.get(atom.getSymbol());
		return e == null ? 0 : e.getAtomicNumber();
	}

	/**
	 * An atom counts as aromatic when any of its rings is coloured aromatic or any of its bonds is
	 * a resonance bond; each stereo mark is cast to Ring.
	 */
	static boolean isAromatic(Atom3 atom) {
		for (Object r : atom.getStereoMarks()) {
			if (((Ring) r).getColorIndex() == StereoType.AROMATIC) return true;
		}
		for (Object b : atom.getBonds()) {
			if (((Bond2) b).getBondOrder() == BondType.RESONANCE) return true;
		}
		return false;
	}

	/**
	 * A resonance bond is aromatic at once; otherwise any of its rings coloured aromatic makes it
	 * so.
	 */
	static boolean isAromatic(Bond2 bond) {
		if (bond.getBondOrder() == BondType.RESONANCE) return true;
		for (Object r : bond.getMarks()) {
			if (((Ring) r).getColorIndex() == StereoType.AROMATIC) return true;
		}
		return false;
	}

	/**
	 * Returns 0 for an atom in no ring, so [r0] matches acyclic atoms; for an atom in a 5- and a
	 * 6-membered ring it returns 5.
	 */
	private static int smallestRing(Atom3 atom) {
		int smallest = 0;
		for (Object r : atom.getStereoMarks()) {
			int size = ((Ring) r).getAtoms().size();
			if (smallest == 0 || size < smallest) smallest = size;
		}
		return smallest;
	}

	/**
	 * Counts the atom's bonds that carry at least one ring mark.
	 */
	private static int ringBonds(Atom3 atom) {
		int n = 0;
		for (Object b : atom.getBonds()) if (!((Bond2) b).getMarks().isEmpty()) n++;
		return n;
	}

	/** Reads a pattern; a malformed one gives an IllegalArgumentException naming the position. */
	public final SmartsPattern parse(String smarts) {
		// Only leading and trailing blanks are removed; blanks inside the pattern reach readAtom
		// and fail there as unexpected characters.
		return new Reader(smarts.trim()).read();
	}

	/**
	 * Same result as parse.
	 */
	public final SmartsPattern compile(String smarts) {
		return parse(smarts);
	}

	private static final class Reader {

		private final String s;
		private int pos;
		private final SmartsPattern pattern = new SmartsPattern();
		/**
		 * Ring number to {opening atom, bond expression written at the opening or null}; an entry
		 * is removed when its number closes, so the number can be reused.
		 */
		private final Map<Integer, Object[]> openRings = new HashMap<Integer, Object[]>();

		Reader(String s) {
			this.s = s;
		}

		private IllegalArgumentException error(String what) {
			// The position is 1-based: an error at pos 0 reads "at position 1".
			return new IllegalArgumentException(what + " at position " + (pos + 1) + " of SMARTS " + s);
		}

		private boolean more() {
			return pos < s.length();
		}

		private char peek() {
			return s.charAt(pos);
		}

		/**
		 * Consumes every consecutive digit; with none it returns the fallback and leaves pos
		 * unchanged. Too many digits make Integer.parseInt throw NumberFormatException, itself an
		 * IllegalArgumentException.
		 */
		private int number(int otherwise) {
			int start = pos;
			while (more() && Character.isDigit(peek())) pos++;
			return start == pos ? otherwise : Integer.parseInt(s.substring(start, pos));
		}

		/**
		 * previous is the atom the next bond attaches to, bond the pending bond expression (null
		 * means the default), branches the atoms to return to at each ')', and groups the count of
		 * open component groups.
		 */
		SmartsPattern read() {
			SmartsAtom previous = null;
			SmartsExpression bond = null;
			java.util.ArrayDeque<SmartsAtom> branches = new java.util.ArrayDeque<SmartsAtom>();
			int groups = 0;
			while (more()) {
				char c = peek();
				if (c == '(') {
					// before any atom of a component it opens a component group, as in (*).(*),
					// read here as its plain components
					if (previous == null) groups++;
					else branches.push(previous);
					pos++;
				} else if (c == ')') {
					// A ')' first closes a branch; only when no branch is open does it close a
					// component group, and with neither open it is an error.
					if (!branches.isEmpty()) previous = branches.pop();
					else if (groups-- == 0) throw error("Unmatched )");
					pos++;
				} else if (c == '.') {
					// Starts a new component: the next atom gets no bond to the atom before the
					// dot.
					previous = null;
					pos++;
				} else if (Character.isDigit(c) || c == '%') {
					if (previous == null) throw error("Ring closure without an atom");
					pos++;
					// '%' takes exactly the next two characters, so "%12" is ring 12 while a plain
					// digit is a single-digit ring.
					int n = c == '%' ? Integer.parseInt(s.substring(pos, pos += 2)) : c - '0';
					Object[] open = openRings.remove(n);
					if (open == null) {
						openRings.put(n, new Object[] {previous, bond});
					} else {
						// A bond written at the closure wins over one written at the opening; with
						// neither, the default applies. Example: "C=1CCC1" stores '=' at the
						// opening, and the closing C1 has none, so the ring bond is '='.
						SmartsExpression b = bond != null ? bond : (SmartsExpression) open[1];
						pattern.getBonds().add(new SmartsBond((SmartsAtom) open[0], previous, b != null ? b : defaultBond()));
					}
					// Cleared so that a bond written before a ring digit does not also join the
					// next atom.
					bond = null;
				} else if ("-=#:~@/\\!".indexOf(c) >= 0) {
					if (previous == null) throw error("Bond without an atom");
					bond = readBond();
				} else {
					SmartsAtom atom = new SmartsAtom(readAtom());
					pattern.getAtoms().add(atom);
					// The pending bond or, when none was written, single-or-aromatic joins this
					// atom to the one before it.
					if (previous != null) pattern.getBonds().add(new SmartsBond(previous, atom, bond != null ? bond : defaultBond()));
					previous = atom;
					bond = null;
				}
			}
			// A '(' without its ')' leaves a branch or group count behind and fails here; so does
			// a ring number opened but never closed.
			if (!branches.isEmpty() || groups > 0) throw error("Unclosed branch");
			if (!openRings.isEmpty()) throw error("Unclosed ring");
			return pattern;
		}

		/**
		 * Built fresh for each use, so no two bonds share one expression object.
		 */
		private static SmartsExpression defaultBond() {
			SmartsExpression e = new SmartsExpression();
			e.add(new Primitive('d', -1, true));
			return e;
		}

		/**
		 * Adjacent tests with no operator between them, and a '!' after a test, get an implicit
		 * high-precedence AND, so "-!@" reads as '-' AND NOT '@'. '/' and '\' become plain '-'
		 * tests. Reading stops, without consuming, at the first character that is not a bond
		 * symbol.
		 */
		private SmartsExpression readBond() {
			SmartsExpression e = new SmartsExpression();
			boolean lastWasTerm = false;
			while (more()) {
				char c = peek();
				if (c == '!') {
					if (lastWasTerm) e.add(SmartsOperator.AND_HIGH_PRECEDENCE);
					e.add(SmartsOperator.NOT);
					lastWasTerm = false;
				} else if (c == '&' || c == ',' || c == ';') {
					e.add(c == ',' ? SmartsOperator.OR : c == ';' ? SmartsOperator.AND_LOW_PRECEDENCE : SmartsOperator.AND_HIGH_PRECEDENCE);
					lastWasTerm = false;
				} else if ("-=#:~@".indexOf(c) >= 0 || c == '/' || c == '\\') {
					if (lastWasTerm) e.add(SmartsOperator.AND_HIGH_PRECEDENCE);
					e.add(new Primitive(c == '/' || c == '\\' ? '-' : c, -1, true));
					lastWasTerm = true;
				} else {
					break;
				}
				pos++;
			}
			return e;
		}

		/**
		 * Outside brackets, 'A' is taken as aliphatic unless it and the next lower-case letter,
		 * not itself an aromatic atom, name a known element, as "Al" would if the table holds it.
		 */
		private SmartsExpression readAtom() {
			SmartsExpression e = new SmartsExpression();
			char c = peek();
			if (c != '[') {
				pos++;
				if (c == '*') {
					e.add(new Primitive('*', -1, false));
				} else if (c == 'a' || c == 'A' && !(more() && Character.isLowerCase(peek()) && "bcnops".indexOf(peek()) < 0 && ElementTable.elements.containsKey("A" + peek()))) {
					e.add(new Primitive(c, -1, false));
				} else {
					String symbol = Character.toString(c);
					// a two-letter symbol, unless its second letter is an aromatic atom of its own
					// ("Sc" is S and c, "Si" silicon)
					if (more() && Character.isLowerCase(peek()) && "bcnops".indexOf(peek()) < 0 && ElementTable.elements.containsKey(symbol + peek())
							|| more() && (c == 'C' && peek() == 'l' || c == 'B' && peek() == 'r')) symbol += s.charAt(pos++);
					// pos is stepped back so the error points at the rejected character.
					if (!(" " + ORGANIC + " ").contains(" " + symbol + " ") && !(Character.isUpperCase(c) && ElementTable.elements.containsKey(symbol))) {
						pos--;
						throw error("Unexpected character '" + c + "'");
					}
					element(e, symbol);
				}
				return e;
			}
			pos++;
			boolean lastWasTerm = false;
			while (true) {
				if (!more()) throw error("Unclosed [");
				c = peek();
				if (c == ']') {
					pos++;
					break;
				}
				if (c == ')') {
					// a stray parenthesis inside brackets, as in some shipped patterns
					pos++;
					continue;
				}
				if (c == '&' || c == ',' || c == ';') {
					e.add(c == ',' ? SmartsOperator.OR : c == ';' ? SmartsOperator.AND_LOW_PRECEDENCE : SmartsOperator.AND_HIGH_PRECEDENCE);
					pos++;
					lastWasTerm = false;
					continue;
				}
				// Two tests written side by side, as in [CH2], are joined by a high-precedence
				// AND, so [C!R] reads as C AND NOT R.
				if (lastWasTerm) e.add(SmartsOperator.AND_HIGH_PRECEDENCE);
				if (c == '!') {
					e.add(SmartsOperator.NOT);
					pos++;
					lastWasTerm = false;
					continue;
				}
				readPrimitive(e);
				lastWasTerm = true;
			}
			return e;
		}

		/**
		 * A capital plus a lower-case letter naming a known element is taken as one symbol before
		 * the single-letter tests, so [Cr] is an element test, if the table holds Cr, rather than
		 * C with a ring size.
		 */
		private void readPrimitive(SmartsExpression e) {
			char c = s.charAt(pos++);
			if ((Character.isUpperCase(c) && more() && Character.isLowerCase(peek()) && ElementTable.elements.containsKey("" + c + peek())) || (c == 'a' && more() && peek() == 's')) {
				pos++;
				element(e, "" + c + s.charAt(pos - 1));
				return;
			}
			switch (c) {
				case '*': case 'a': case 'A':
					e.add(new Primitive(c, -1, false));
					return;
				case '#':
					// A '#' with no number gets -1, which atomicNumber never returns.
					e.add(new Primitive('#', number(-1), false));
					return;
				case 'D': case 'X': case 'H': case 'v':
					// For these a missing number means 1, so [CH] asks for exactly one hydrogen;
					// [H] alone is read here as that count test too.
					e.add(new Primitive(c, number(1), false));
					return;
				case 'h': case 'R': case 'r': case 'x':
					e.add(new Primitive(c, number(-1), false));
					return;
				// "+2" and "++" both give +2; a lone '-' gives -1, and "--" gives -2 by counting
				// repeats of the same sign.
				case '+': case '-': {
					int sign = c == '+' ? 1 : -1;
					int n = number(-1);
					if (n < 0) {
						n = 1;
						while (more() && peek() == c) {
							pos++;
							n++;
						}
					}
					e.add(new Primitive('q', sign * n, false));
					return;
				}
				case '@':
					while (more() && (peek() == '@' || peek() == '?')) pos++;
					e.add(new Primitive('@', -1, false));
					return;
				default:
					break;
			}
			if (Character.isDigit(c)) {
				// Stepped back so the digit just read starts the number; a leading number becomes
				// an 'i' test.
				pos--;
				e.add(new Primitive('i', number(-1), false));
				return;
			}
			if (Character.isLetter(c)) {
				String two = more() ? "" + c + peek() : null;
				// A lower-case second letter joins the first when the pair is a known element or
				// an aromatic symbol, as in "se"; otherwise the single letter is tried alone.
				if (two != null && Character.isLowerCase(two.charAt(1))
						&& (ElementTable.elements.containsKey(two) || AROMATIC.contains(" " + two + " "))) {
					pos++;
					element(e, two);
					return;
				}
				String one = Character.toString(c);
				if (ElementTable.elements.containsKey(one) || AROMATIC.contains(" " + one + " ")) {
					element(e, one);
					return;
				}
			}
			// Stepped back so the reported position is that of the unknown character.
			pos--;
			throw error("Unknown primitive '" + c + "'");
		}

		/** An element test, aliphatic for an upper-case symbol and aromatic for a lower-case one. */
		private void element(SmartsExpression e, String symbol) {
			boolean aromatic = Character.isLowerCase(symbol.charAt(0));
			// A lower-case first letter is raised to look the element up, so "se" is found as "Se"
			// and gives an aromatic test.
			String name = aromatic ? Character.toUpperCase(symbol.charAt(0)) + symbol.substring(1) : symbol;
			Element3 element = ElementTable.elements.get(name);
			if (element == null) throw error("Unknown element " + symbol);
			e.add(new Primitive(aromatic ? 'e' : 'E', element.getAtomicNumber(), false));
		}
	}
}
