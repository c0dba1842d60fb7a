package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.TreeMap;

/**
 * The naming options and tables of IupacNamer, and the naming of one molecule: the options decide
 * which rules IupacNamer applies; nameMolecule runs it and writes the name of the parent chain it
 * chose with its substituents. Ring templates are written as SMILES with atom maps giving the
 * locants.
 */
public final class IupacNamingOptions {

	/** Set once initTables has built the templates. */
	public static volatile boolean initialized;

	/** Standard bonding numbers of the neutral main-group atoms. */
	public static final HashMap atomValences = new HashMap();
	/** Substituent prefixes of the halogens. */
	public static final HashMap atomPrefixes = new HashMap();
	public static final HashSet<Character> vowels = new HashSet<>(Arrays.asList('a', 'e', 'i', 'o', 'u', 'y'));
	/** Monocyclic and fused parent ring templates, tried by size. */
	public static final ArrayList ringSystems = new ArrayList();
	/** Fused templates matched before anything else when naming substitutively. */
	public static final ArrayList fusedRingSystems = new ArrayList();

	private static final String[] UNITS = {"", "hen", "do", "tri", "tetra", "penta", "hexa", "hepta", "octa", "nona"};
	private static final String[] TENS = {"", "deca", "cosa", "triaconta", "tetraconta", "pentaconta", "hexaconta", "heptaconta", "octaconta", "nonaconta"};
	private static final String[] STEMS = {"", "meth", "eth", "prop", "but"};

	static {
		String[][] valences = {{"B", "3"}, {"C", "4"}, {"N", "3"}, {"O", "2"}, {"F", "1"}, {"Si", "4"}, {"P", "3"}, {"S", "2"}, {"Cl", "1"}, {"Ge", "4"}, {"As", "3"}, {"Se", "2"}, {"Br", "1"}, {"Sn", "4"}, {"Sb", "3"}, {"Te", "2"}, {"I", "1"}};
		for (String[] v : valences)
			atomValences.put(v[0], Integer.valueOf(v[1]));
		atomPrefixes.put(ElementTable.elementsBySymbol.get("F"), "fluoro");
		atomPrefixes.put(ElementTable.elementsBySymbol.get("Cl"), "chloro");
		atomPrefixes.put(ElementTable.elementsBySymbol.get("Br"), "bromo");
		atomPrefixes.put(ElementTable.elementsBySymbol.get("I"), "iodo");
	}

	private boolean flagged;
	private Triple peroxyMarker;
	private String halogenPrefix;
	private final ArrayList benzeneRings = new ArrayList();

	/** Builds the ring templates; the naming waits for it. */
	public static synchronized void initTables() {
		if (initialized)
			return;
		ringSystems.add(new SubstituentNamer("[CH:1]1=[CH:2][CH:3]=[CH:4][CH:5]=[CH:6]1", "phen", "benzen"));
		ringSystems.add(new SubstituentNamer("[N:1]1=[CH:2][CH:3]=[CH:4][CH:5]=[CH:6]1", "pyridin", "pyridin", true));
		ringSystems.add(new SubstituentNamer("[O:1]1[CH:2]=[CH:3][CH:4]=[CH:5]1", "furan", null, true));
		ringSystems.add(new SubstituentNamer("[S:1]1[CH:2]=[CH:3][CH:4]=[CH:5]1", "thiophen", "thiophen", true));
		ringSystems.add(new SubstituentNamer("[NH:1]1[CH:2]=[CH:3][CH:4]=[CH:5]1", "pyrrol", "pyrrol", true));
		ringSystems.add(new SubstituentNamer("[CH:1]1=[CH:2][CH:3]=[CH:4]C2=[CH:5][CH:6]=[CH:7][CH:8]=C12", "naphth", "naphthalen", true));
		ringSystems.add(new SubstituentNamer("[N:1]1=[CH:2][CH:3]=[CH:4]C2=[CH:5][CH:6]=[CH:7][CH:8]=C12", "quinolin", "quinolin", true));
		ringSystems.add(new SubstituentNamer("[CH:1]1=[N:2][CH:3]=[CH:4]C2=[CH:5][CH:6]=[CH:7][CH:8]=C12", "isoquinolin", "isoquinolin", true));
		ringSystems.add(new SubstituentNamer("[NH:1]1[CH:2]=[CH:3]C2=[CH:4][CH:5]=[CH:6][CH:7]=C12", "indol", "indol", true));
		initialized = true;
	}

	/** Parses a template written as SMILES; atom classes are kept as "smiles_atomMap". */
	public static Molecule3 parseMolecule(String smiles) {
		return Document3.parse(smiles, FileFormat.SMILES);
	}

	/**
	 * The multiplying prefix of n ("", two, "tri", "tetra", ...), or with two null the stem of
	 * a chain of n carbons ("meth", "eth", "prop", "but", "pent", ..., "dec", "undec").
	 */
	public static String numericPrefix(int n, String two) {
		if (two == null && n < STEMS.length)
			return STEMS[n];
		String term;
		if (n == 1)
			term = two == null ? "meth" : "";
		else if (n == 2)
			term = two == null ? "eth" : two;
		else if (n == 11)
			term = "undeca";
		else if (n == 20)
			term = "icosa";
		else if (n < 10)
			term = UNITS[n];
		else
			term = (n % 10 == 1 ? "hen" : UNITS[n % 10]) + (n / 10 == 2 ? (n % 10 == 0 ? "icosa" : "cosa") : TENS[n / 10 % 10]);
		return two == null && term.endsWith("a") ? term.substring(0, term.length() - 1) : term;
	}

	/** The stem of a fusion component, its leading locants in brackets. */
	public static String bracketDigits(String stem) {
		// in a fusion prefix the heteroatom locants of a component are bracketed: "[1,3]dioxol"
		return stem.replaceFirst("^([0-9,]+)-", "[$1]");
	}

	/**
	 * Turns the name markup into HTML: "/X~/" is italic (locant letters such as H or N), "^" a
	 * superscript that runs to the next "~".
	 */
	public static String markupToHtml(String name) {
		StringBuilder html = new StringBuilder("<html>");
		for (int i = 0; i < name.length(); i++) {
			char c = name.charAt(i);
			if (c == '/' && name.indexOf("~/", i) > i) {
				int end = name.indexOf("~/", i);
				html.append("<i>").append(name, i + 1, end).append("</i>");
				i = end + 1;
			} else if (c == '^' && name.indexOf('~', i) > i) {
				int end = name.indexOf('~', i);
				html.append("<sup>").append(name, i + 1, end).append("</sup>");
				i = end;
			} else if (c == '<')
				html.append("&lt;");
			else if (c == '>')
				html.append("&gt;");
			else
				html.append(c);
		}
		return html.append("</html>").toString();
	}

	/** Names each ring of the system as the cycloalkane of its size. */
	public static void nameCycloalkane(RingSystem s) {
		s.buildCyclicOrders();
		String root = "cyclo" + numericPrefix(s.getRingAtoms().size(), null);
		s.setNames(root, root + "an");
	}

	/**
	 * Names a monospiro system of two monocycles, "spiro[4.5]decane": numbered from an atom next to
	 * the spiro atom round the smaller ring, then the spiro atom, then round the larger ring; every
	 * such numbering becomes a structure for the locant rules to choose from.
	 */
	public static void nameSpiro(RingSystem s, boolean monocyclic, boolean multiplied) throws NamingException {
		if (!monocyclic)
			throw new NamingException("Only spiro systems of monocycles can be named yet.");
		if (s.size() > 2) {
			namePolyspiro(s);
			return;
		}
		ArrayList small = ((Ring) s.get(0)).getAtoms();
		ArrayList large = ((Ring) s.get(1)).getAtoms();
		if (small.size() > large.size()) {
			ArrayList t = small;
			small = large;
			large = t;
		}
		Atom3 spiro = null;
		for (Object a : small)
			if (large.contains(a))
				spiro = (Atom3) a;
		s.getStructures().clear();
		for (int pass = 0; pass < (small.size() == large.size() ? 2 : 1); pass++) {
			for (int d1 = -1; d1 <= 1; d1 += 2)
				for (int d2 = -1; d2 <= 1; d2 += 2) {
					HeteroChain chain = new HeteroChain();
					int i = small.indexOf(spiro);
					for (int k = 1; k <= small.size(); k++)
						chain.add(new AtomMatchNode((Atom3) small.get(Math.floorMod(i + d1 * k, small.size()))));
					int j = large.indexOf(spiro);
					for (int k = 1; k < large.size(); k++)
						chain.add(new AtomMatchNode((Atom3) large.get(Math.floorMod(j + d2 * k, large.size()))));
					chain.setSpiro(true);
					s.getStructures().add(chain);
				}
			ArrayList t = small;
			small = large;
			large = t;
		}
		String root = "spiro[" + (Math.min(small.size(), large.size()) - 1) + "." + (Math.max(small.size(), large.size()) - 1) + "]"
				+ numericPrefix(small.size() + large.size() - 1, null);
		s.setNames(root, root + "an");
	}

	/**
	 * Names a polyspiro system of monocycles, "dispiro[4.2.4^8~.2^5~]tetradecane": numbered from an
	 * atom next to the spiro atom of a terminal ring, round each ring and into every ring met at a
	 * spiro atom; the numberings that give the spiro atoms the lowest locants become the
	 * structures. The descriptor counts the atoms between spiro atoms in that order, a spiro atom
	 * reached again cited by its locant.
	 */
	private static void namePolyspiro(RingSystem s) throws NamingException {
		s.getStructures().clear();
		String descriptor = null;
		ArrayList<Integer> lowest = null;
		for (int mask = 0; mask < 1 << s.size(); mask++)
			for (Object t : s) {
				ArrayList atoms = ((Ring) t).getAtoms();
				ArrayList<Atom3> spiros = new ArrayList<>();
				for (Object a : atoms)
					for (Object o : s)
						if (o != t && ((Ring) o).getAtoms().contains(a))
							spiros.add((Atom3) a);
				if (spiros.size() != 1)
					continue;
				HeteroChain chain = new HeteroChain();
				ArrayList<String> parts = new ArrayList<>();
				walkSpiro(s, (Ring) t, spiros.get(0), mask, chain, parts);
				ArrayList<Integer> locants = new ArrayList<>();
				for (int i = 0; i < chain.size(); i++)
					if (((AtomMatchNode) chain.get(i)).getAtom().getStereoMarks().size() > 1)
						locants.add(i + 1);
				int c = lowest == null ? -1 : 0;
				for (int i = 0; c == 0 && i < locants.size(); i++)
					c = Integer.compare(locants.get(i), lowest.get(i));
				if (c < 0) {
					s.getStructures().clear();
					lowest = locants;
					descriptor = String.join(".", parts);
				}
				if (c <= 0 && descriptor.equals(String.join(".", parts))) {
					chain.setSpiro(true);
					s.getStructures().add(chain);
				}
			}
		if (descriptor == null)
			throw new NamingException("Polyspiro systems without a terminal ring cannot be named yet.");
		String root = numericPrefix(s.size() - 1, "di") + "spiro[" + descriptor + "]" + numericPrefix(s.getRingAtoms().size(), null);
		s.setNames(root, root + "an");
	}

	/**
	 * Numbers the ring round from the atom after entry, in the direction the mask gives the ring,
	 * going into the next ring at each spiro atom; a terminal ring where the walk starts ends on its
	 * spiro atom and goes on from there.
	 */
	private static void walkSpiro(RingSystem s, Ring ring, Atom3 entry, int mask, HeteroChain chain, ArrayList<String> parts) {
		ArrayList atoms = ring.getAtoms();
		int d = (mask >> s.indexOf(ring) & 1) == 0 ? 1 : -1;
		boolean start = chain.isEmpty();
		int count = 0;
		for (int step = 1; step < atoms.size(); step++) {
			Atom3 atom = (Atom3) atoms.get(Math.floorMod(atoms.indexOf(entry) + d * step, atoms.size()));
			Ring next = null;
			for (Object o : s)
				if (o != ring && ((Ring) o).getAtoms().contains(atom))
					next = (Ring) o;
			chain.add(new AtomMatchNode(atom));
			if (next == null) {
				count++;
				continue;
			}
			parts.add(Integer.toString(count));
			count = 0;
			walkSpiro(s, next, atom, mask, chain, parts);
		}
		if (start) {
			chain.add(new AtomMatchNode(entry));
			parts.add(Integer.toString(count));
			for (Object o : s)
				if (o != ring && ((Ring) o).getAtoms().contains(entry))
					walkSpiro(s, (Ring) o, entry, mask, chain, parts);
		} else
			parts.add(count + "^" + (chain.indexOfAtom(entry) + 1) + "~");
	}

	/**
	 * Names two ortho-fused carbocycles of one size: "pentalene", "naphthalene", "heptalene" and so
	 * on. The numbering runs round the outside from an atom next to a fusion atom; each fusion
	 * atom takes the number before it with "a", as in 1, 2, 3, 3a, 4, 5, 6, 6a.
	 */
	public static void nameDiacene(RingSystem s) throws NamingException {
		ArrayList atoms = s.getRingAtoms();
		ArrayList fusion = new ArrayList();
		for (Object a : atoms)
			if (((Ring) s.get(0)).getAtoms().contains(a) && ((Ring) s.get(1)).getAtoms().contains(a))
				fusion.add(a);
		if (fusion.size() != 2)
			throw new NamingException("Only two rings fused at one bond can be named this way.");
		s.getStructures().clear();
		for (Object f : fusion)
			for (Object start : ((Atom3) f).getBonds()) {
				Atom3 previous = (Atom3) f;
				Atom3 atom = ((Bond2) start).getOtherAtom(previous);
				if (fusion.contains(atom) || !atoms.contains(atom))
					continue;
				// walk the perimeter, never crossing the fusion bond
				HeteroChain chain = new HeteroChain();
				int number = 0;
				while (atom != f) {
					AtomMatchNode node = new AtomMatchNode(atom);
					Locant locant = new Locant(fusion.contains(atom) ? number : ++number);
					if (fusion.contains(atom))
						locant.setLabel("a");
					node.setState(locant);
					chain.add(node);
					Atom3 next = null;
					for (Object o : atom.getBonds()) {
						Atom3 other = ((Bond2) o).getOtherAtom(atom);
						if (other != previous && atoms.contains(other) && !(fusion.contains(atom) && fusion.contains(other)))
							next = other;
					}
					previous = atom;
					atom = next;
				}
				AtomMatchNode last = new AtomMatchNode(atom);
				Locant locant = new Locant(number);
				locant.setLabel("a");
				last.setState(locant);
				chain.add(last);
				s.getStructures().add(chain);
			}
		int size = ((Ring) s.get(0)).getAtoms().size();
		String root = size == 6 ? "naphthalen" : numericPrefix(size, null) + "alen";
		s.setNames(root, root);
		// saturated positions of the mancude parent are named by hydro prefixes
		s.addHydroPrefix(false, false);
	}

	/**
	 * The parent names of the ortho-fused families that IupacNamer recognises by their shape; their
	 * numbering is the walk round the outside that RingSystem.assignRingLocants makes next. Linear
	 * chains of benzene rings are the acenes: "anthracene", "tetracene", "pentacene".
	 */
	public static void nameDiaphene(RingSystem s) {
		String name = s.size() == 3 ? "anthracen" : numericPrefix(s.size(), "di") + "cen";
		s.setNames(name, name);
	}

	/** Chains with one angular ring in the middle are the phenes: "phenanthrene", "tetraphene", "pentaphene". */
	public static void nameHelicene(RingSystem s) {
		String name = s.size() == 3 ? "phenanthren" : numericPrefix(s.size(), "di") + "phen";
		s.setNames(name, name);
	}

	/** Chains of six or more rings, each inner ring angular, are the helicenes: "hexahelicene". */
	public static void nameBiphenylene(RingSystem s) {
		String name = numericPrefix(s.size(), "di") + "helicen";
		s.setNames(name, name);
	}

	/** A ring with a benzene ring on every other bond: "biphenylene", "tetraphenylene". */
	public static void nameBinaphthylene(RingSystem s) {
		String name = numericPrefix(s.size() - 1, "bi") + "phenylen";
		s.setNames(name, name);
	}

	/** A ring with a naphthalene on every other bond: "tetranaphthylene". */
	public static void nameCyclophane(RingSystem s) {
		String name = numericPrefix(s.size() / 2, "bi") + "naphthylen";
		s.setNames(name, name);
	}

	/** Polycyclic systems without a template are named by the von Baeyer system. */
	public static void nameEmbeddedRingSystem(RingSystem s) throws NamingException {
		String name = s.nameVonBaeyer().getName();
		s.setNames(name.substring(0, name.length() - 2), name);
	}

	/** Names the molecule; throws when a part of it cannot be named. */
	public final String nameMolecule(Molecule3 molecule) throws NamingException {
		if (!initialized)
			initTables();
		IupacNamer namer = new IupacNamer(molecule, this, false);
		namer.nameMolecule();
		namer.buildName();
		return namer.getResult().getLabel();
	}

	public final void markFlagged(boolean flagged) {
		this.flagged = flagged;
	}

	/** Whether the locants are written back onto the named atoms as "IUPAC_LOCANT". */
	public final boolean isFlagged() {
		return flagged;
	}

	/** Whether a fully hydrogenated template ring is written "perhydro". */
	public final boolean isRadicalAllowed() {
		return false;
	}

	/** Whether the hydro prefixes of a monocycle also count atoms with a double bond out of the ring. */
	public final boolean isStereoAllowed() {
		return false;
	}

	public final boolean isSubstitutive() {
		return true;
	}

	public final boolean isPrimary() {
		return true;
	}

	public final boolean isLocanted() {
		return true;
	}

	public final boolean isDetailed() {
		return false;
	}

	/** Whether a ring assembly is named from its parent hydride ("binaphthalene") rather than its substituent stem ("binaphthyl"). */
	public final boolean isMultiplied() {
		return false;
	}

	public final boolean isElided() {
		return true;
	}

	// the ring names that the IUPAC settings panel turns on and off: polyalenes, polyacenes, polyaphenes,
	// polyhelicenes, polyphenylenes, polynaphthylenes, benzo fusion, Hantzsch-Widman and annulene names

	public final boolean isCompact() {
		return Preferences.iupacConsiderPolyalene.value;
	}

	public final boolean isOrdered() {
		return Preferences.iupacConsiderPolyacene.value;
	}

	public final boolean isNumbered() {
		return Preferences.iupacConsiderPolyaphene.value;
	}

	public final boolean isTerminal() {
		return Preferences.iupacConsiderPolyhelicene.value;
	}

	public final boolean isBracketed() {
		return Preferences.iupacConsiderPolyphenylene.value;
	}

	public final boolean isPolysubstituted() {
		return Preferences.iupacConsiderPolynaphthylene.value;
	}

	public final boolean isSpecific() {
		return Preferences.iupacUseBenzoFusing.value;
	}

	public final boolean usesHantzschWidman() {
		return Preferences.iupacUseHantzschWidman.value;
	}

	public final boolean useAnnulenes() {
		return Preferences.iupacUseAnnuleneNames.value;
	}

	public final boolean isHeteroAllowed() {
		return true;
	}

	public final boolean isCarbonOnly() {
		return false;
	}

	public final boolean isUnsaturated() {
		return false;
	}

	public final boolean isEstimated() {
		return true;
	}

	public final boolean isMixedScoring() {
		return false;
	}

	public final Triple getPeroxyMarker() {
		return peroxyMarker;
	}

	public final void setPeroxyMarker(Triple marker) {
		this.peroxyMarker = marker;
	}

	public final void setHalogenPrefix(String prefix) {
		this.halogenPrefix = prefix;
	}

	public final void addBenzeneRing(RingSystem s) {
		benzeneRings.add(s);
	}

	/**
	 * Without substituents, the stem of a chain or ring group that has no template name: "cyclo"
	 * where its suffix says so, then the stem for its number of atoms and "an". With them, the
	 * whole name of the chain once its substituents are named: their prefixes in alphanumerical
	 * order with locants and multipliers, the hydro prefixes, the parent hydride with its double
	 * and triple bonds, and for a parent chain the suffix of its principal characteristic group.
	 * A named parent hydride is its ending and a final "e" ("benzen", "cyclohexan"), or its stem
	 * alone where it has no ending ("furan", "1,1'-biphenyl"); a substituent is its stem and "yl"
	 * ("phenyl", "cyclohexyl").
	 */
	public final String nameGroup(HeteroChain chain, boolean substituents) throws NamingException {
		String cyclo = chain.getSuffix() != null && chain.getSuffix().startsWith("cyclo") ? chain.getSuffix() : "";
		if (!substituents)
			return cyclo + numericPrefix(chain.size(), null) + "an";
		if (chain.isFusedB() && groupOf(chain) == FunctionalGroup.ESTER && ((AtomMatchNode) chain.get(0)).getAtom().getSymbol().equals("O")) {
			// an ester held through its oxygen is an acyloxy group: "ethanoyloxy", "(phenylcarbonyl)oxy"
			HeteroChain acyl = null;
			for (Object node : chain)
				for (Object o : ((AtomMatchNode) node).getAtom().getSymbol().equals("C") ? ((AtomMatchNode) node).getCandidates() : new ArrayList())
					acyl = (HeteroChain) o;
			if (acyl == null || acyl.getStem() == null && countSubstituents(acyl) == 0 && isSaturatedChain(acyl))
				return numericPrefix(acyl == null ? 1 : acyl.size() + 1, null) + "anoyloxy";
			return "(" + acyl.getLabel() + "carbonyl)oxy";
		}
		if (chain.isFusedB())
			return (prefixes(chain, null, 0, new ArrayList<String>()) + chain.getStem()).replaceFirst("^(meth|eth|prop|but|phen)yloxy", "$1oxy");
		boolean parent = chain.getBond() == null;
		boolean ring = chain.size() > 2 && orderBetween(((AtomMatchNode) chain.get(0)).getAtom(), ((AtomMatchNode) chain.get(chain.size() - 1)).getAtom()) > 0f;
		// the senior characteristic group on the parent chain is cited as a suffix
		FunctionalGroup principal = null;
		ArrayList<Integer> groupIndices = new ArrayList<>();
		for (int i = 0; parent && i < chain.size(); i++)
			for (Object o : ((AtomMatchNode) chain.get(i)).getCandidates()) {
				FunctionalGroup f = groupOf((HeteroChain) o);
				if (f != null && f.getName() != null && (principal == null || FunctionalGroup.namedGroups.indexOf(f) < FunctionalGroup.namedGroups.indexOf(principal))) {
					principal = f;
					groupIndices.clear();
				}
				if (f != null && f == principal)
					groupIndices.add(i);
			}
		// an ester or haloformate held through its oxygen makes the parent the alkyl word: "methyl methanoate"
		HeteroChain acid = null;
		for (int i : groupIndices)
			for (Object o : ((AtomMatchNode) chain.get(i)).getCandidates())
				if (groupOf((HeteroChain) o) == principal && ((AtomMatchNode) ((HeteroChain) o).get(0)).getAtom().getSymbol().equals("O")
						&& ((HeteroChain) o).stream().anyMatch(n -> ((AtomMatchNode) n).getAtom().getSymbol().equals("C")))
					acid = (HeteroChain) o;
		// a group whose carbon can end an acyclic chain lengthens it instead ("propanoic acid")
		boolean carbonInChain = principal != null && principal.getSuffix() != null && chain.getStem() == null && !ring && acid == null;
		for (int i : groupIndices)
			carbonInChain &= i == 0 || i == chain.size() - 1;
		int offset = carbonInChain && groupIndices.contains(0) ? 1 : 0;
		int size = chain.size() + (carbonInChain ? groupIndices.size() : 0);
		boolean finalE = chain.getEnding() != null || chain.getStem() == null;
		String root = chain.getEnding() != null ? chain.getEnding() : chain.getStem() != null ? chain.getStem() : cyclo + numericPrefix(size, null) + "an";
		ArrayList<String> suffixLocants = new ArrayList<>();
		StringBuilder name = new StringBuilder(prefixes(chain, principal, offset, suffixLocants));
		// one substituent needs no locant where all ring positions are alike
		boolean single = parent && ring && isMonocycle(chain) && countSubstituents(chain) == 1 && (root.equals("benzen") || root.startsWith("cyclo") && isSaturatedCarbocycle(chain));
		if (single)
			name = new StringBuilder(name.toString().replaceFirst("^[0-9]+-", ""));
		String hydro = chain.getSuffix() != null && !chain.getSuffix().startsWith("cyclo") ? chain.getSuffix() : "";
		if (name.length() > 0 && hydro.length() > 0 && Character.isDigit(hydro.charAt(0)))
			name.append('-');
		name.append(hydro);
		if (root.contains("cyclo") || root.startsWith("spiro") || chain.isFusedA())
			name.append(replacementPrefixes(chain, name.length() > 0).replaceFirst(countHeteroatoms(chain) == 1 && isMonocycle(chain) ? "^-?1-" : "^$", ""));
		// a parent name that starts with locants is set off by a hyphen: "2-methyl-1-benzofuran"
		if (name.length() > 0 && name.charAt(name.length() - 1) != '-' && Character.isDigit(root.charAt(0)))
			name.append('-');
		if ((!parent || acid != null) && chain.getStem() != null)
			return acidName(name.append(chain.getStem()).append("yl").toString(), acid, principal);
		if (root.endsWith("an") && finalE) {
			ArrayList<String> doubles = new ArrayList<>();
			ArrayList<String> triples = new ArrayList<>();
			for (int i = 0; i < chain.size(); i++) {
				float order = ring || i + 1 < chain.size() ? orderBetween(((AtomMatchNode) chain.get(i)).getAtom(), ((AtomMatchNode) chain.get((i + 1) % chain.size())).getAtom()) : 0f;
				if (order == 2f)
					doubles.add(locant(chain, i, offset));
				else if (order == 3f)
					triples.add(locant(chain, i, offset));
				// a double bond across the ring, as in a von Baeyer system, cites both its locants: "1(6)"
				for (int j = i + 2; j < chain.size() - (ring && i == 0 ? 1 : 0); j++)
					if (orderBetween(((AtomMatchNode) chain.get(i)).getAtom(), ((AtomMatchNode) chain.get(j)).getAtom()) == 2f)
						doubles.add(locant(chain, i, offset) + "(" + locant(chain, j, offset) + ")");
			}
			if (!doubles.isEmpty() || !triples.isEmpty()) {
				root = root.substring(0, root.length() - 2) + (doubles.size() > 1 || triples.size() > 1 ? "a" : "");
				boolean plain = size <= 3 && !ring && suffixLocants.isEmpty() || ring && isMonocycle(chain) && doubles.size() + triples.size() == 1 && name.length() == 0 && suffixLocants.isEmpty();
				if (!doubles.isEmpty())
					root += (plain ? "" : "-" + String.join(",", doubles) + "-") + numericPrefix(doubles.size(), "di") + "en";
				if (!triples.isEmpty())
					root += (plain ? "" : "-" + String.join(",", triples) + "-") + numericPrefix(triples.size(), "di") + "yn";
			}
		}
		name.append(root);
		if (!parent || acid != null)
			return acidName(name.substring(0, name.length() - (name.toString().endsWith("an") ? 2 : 0)) + "yl"
					// a group held by a double bond is an ylidene: "methylidenecyclohexane"
					+ (chain.getBond() != null && chain.getBond().getBondOrder().getValue() == 2f ? "idene" : ""), acid, principal);
		String ending = finalE ? "e" : "";
		// the stereo descriptors of the parent's stereocentres and double bonds lead the name
		ArrayList<String> stereo = new ArrayList<>();
		for (int i = 0; i < chain.size(); i++) {
			Atom3 atom = ((AtomMatchNode) chain.get(i)).getAtom();
			Object centre = atom.getProperties().get("iupac_atomStereo");
			if (centre != null && !"U".equals(centre))
				stereo.add(locant(chain, i, offset) + centre);
			if (i + 1 < chain.size())
				for (Object o : atom.getBonds())
					if (((Bond2) o).isConnectedTo(((AtomMatchNode) chain.get(i + 1)).getAtom()) && ((Bond2) o).getProperties().get("iupac_bondStereo") != null)
						stereo.add(locant(chain, i, offset) + ((Bond2) o).getProperties().get("iupac_bondStereo"));
		}
		if (!stereo.isEmpty())
			name.insert(0, "(" + String.join(",", stereo) + ")-");
		if (principal == null)
			return name.append(ending).toString();
		String suffix = numericPrefix(suffixLocants.size(), "di") + (carbonInChain ? principal.getSuffix() : principal.getName());
		if (!vowels.contains(suffix.charAt(0)) || suffixLocants.size() > 1)
			name.append(ending);
		if (!carbonInChain && !single && (size > 2 || suffixLocants.size() > 1))
			name.append('-').append(String.join(",", suffixLocants)).append('-');
		// the groups on an ester's oxygen lead the name as a separate word ("methyl ethanoate")
		ArrayList<String> alkyls = new ArrayList<>();
		for (int i : new HashSet<>(groupIndices))
			for (Object o : ((AtomMatchNode) chain.get(i)).getCandidates())
				for (Object node : groupOf((HeteroChain) o) == principal ? (HeteroChain) o : new HeteroChain())
					for (Object alkyl : ((AtomMatchNode) node).getAtom().getSymbol().equals("O") ? ((AtomMatchNode) node).getCandidates() : new ArrayList())
						alkyls.add(((HeteroChain) alkyl).getLabel());
		if (!alkyls.isEmpty())
			name.insert(0, alkylWords(alkyls) + " ");
		return name.append(suffix).toString();
	}

	/**
	 * The alkyl word and the acid word of an ester named from its alkyl group: the acid's carbon
	 * with the esters joined to it ("dimethyl ethanedioate"), an amino group on it ("methyl
	 * carbamate"), or the group's own name ("methyl chloroformate").
	 */
	private static String acidName(String alkyl, HeteroChain acid, FunctionalGroup principal) throws NamingException {
		if (acid == null)
			return alkyl;
		if (principal.getSuffix() == null)
			return alkyl + principal.getName();
		ArrayList<String> alkyls = new ArrayList<>(Collections.singletonList(alkyl));
		String acyl = null;
		for (Object node : acid)
			for (Object o : ((AtomMatchNode) node).getAtom().getSymbol().equals("C") ? ((AtomMatchNode) node).getCandidates() : new ArrayList()) {
				HeteroChain s = (HeteroChain) o;
				if (groupOf(s) == FunctionalGroup.AMINE && countSubstituents(s) == 0 && acyl == null)
					acyl = "carbam";
				else if (groupOf(s) != principal || acyl != null)
					throw new NamingException("Unable to name the acid of this ester.");
				else
					for (Object n : s)
						for (Object alk : ((AtomMatchNode) n).getAtom().getSymbol().equals("O") ? ((AtomMatchNode) n).getCandidates() : new ArrayList())
							alkyls.add(((HeteroChain) alk).getLabel());
			}
		String acidWord = acyl != null ? acyl + "ate" : alkyls.size() == 1 ? "methan" + principal.getSuffix() : "ethanedi" + principal.getSuffix();
		return alkylWords(alkyls) + " " + acidWord;
	}

	/** The alkyl words of an ester in alphabetical order, alike ones multiplied: "diethyl", "ethyl methyl". */
	private static String alkylWords(ArrayList<String> alkyls) {
		Collections.sort(alkyls);
		return alkyls.get(0).equals(alkyls.get(alkyls.size() - 1)) ? numericPrefix(alkyls.size(), "di") + alkyls.get(0) : String.join(" ", alkyls);
	}

	/** Whether each atom of the chain is bonded to exactly two others of it. */
	private static boolean isMonocycle(HeteroChain chain) {
		for (Object node : chain) {
			int n = 0;
			Atom3 atom = ((AtomMatchNode) node).getAtom();
			for (Object o : atom.getBonds())
				if (chain.containsAtom(((Bond2) o).getOtherAtom(atom)))
					n++;
			if (n != 2)
				return false;
		}
		return true;
	}

	/** The "a" prefixes of the ring's heteroatoms in seniority order, as in "1,4-dioxa". */
	private static String replacementPrefixes(HeteroChain chain, boolean hyphen) {
		StringBuilder name = new StringBuilder();
		for (Object element : HeteroChain.elementOrder) {
			ArrayList<String> locants = new ArrayList<>();
			for (int i = 0; i < chain.size(); i++)
				if (((AtomMatchNode) chain.get(i)).getAtom().getSymbol().equals(((Element3) element).getSymbol()))
					locants.add(locant(chain, i, 0));
			if (locants.isEmpty())
				continue;
			if (hyphen || name.length() > 0)
				name.append('-');
			name.append(String.join(",", locants)).append('-').append(numericPrefix(locants.size(), "di")).append(HeteroChain.prefixByElement.get(((Element3) element).getSymbol()));
		}
		return name.toString();
	}

	private static boolean isSaturatedCarbocycle(HeteroChain chain) {
		for (int i = 0; i < chain.size(); i++) {
			Atom3 atom = ((AtomMatchNode) chain.get(i)).getAtom();
			if (!atom.getSymbol().equals(Element3.CARBON.getSymbol()) || orderBetween(atom, ((AtomMatchNode) chain.get((i + 1) % chain.size())).getAtom()) > 1f)
				return false;
		}
		return true;
	}

	/** Whether the chain is acyclic with single bonds only. */
	private static boolean isSaturatedChain(HeteroChain chain) {
		for (int i = 0; i < chain.size(); i++)
			for (Object o : ((AtomMatchNode) chain.get(i)).getAtom().getBonds())
				if (chain.containsAtom(((Bond2) o).getOtherAtom(((AtomMatchNode) chain.get(i)).getAtom())) && ((Bond2) o).getBondOrder().getValue() != 1f)
					return false;
		return chain.size() < 3 || orderBetween(((AtomMatchNode) chain.get(0)).getAtom(), ((AtomMatchNode) chain.get(chain.size() - 1)).getAtom()) == 0f;
	}

	private static int countSubstituents(HeteroChain chain) {
		int n = 0;
		for (Object node : chain)
			n += ((AtomMatchNode) node).getCandidates().size();
		return n;
	}

	/**
	 * The substituent prefixes of the chain, the principal group's substituents left out and
	 * their locants gathered in suffixLocants. Locants are shifted by offset.
	 */
	private static String prefixes(HeteroChain chain, FunctionalGroup principal, int offset, ArrayList<String> suffixLocants) {
		TreeMap<String, ArrayList<String>> prefixes = new TreeMap<>();
		for (int i = 0; i < chain.size(); i++)
			for (Object o : ((AtomMatchNode) chain.get(i)).getCandidates()) {
				HeteroChain s = (HeteroChain) o;
				if (principal != null && groupOf(s) == principal) {
					suffixLocants.add(locant(chain, i, offset));
					// the groups on the nitrogen of an amine are cited with the locant N
					for (Object node : principal == FunctionalGroup.AMINE ? s : new HeteroChain())
						for (Object n : ((AtomMatchNode) node).getCandidates())
							prefixes.computeIfAbsent(((HeteroChain) n).getLabel(), k -> new ArrayList<>()).add("N");
				} else
					prefixes.computeIfAbsent(s.getLabel() != null ? s.getLabel() : s.getStem(), k -> new ArrayList<>()).add(locant(chain, i, offset));
			}
		ArrayList<String> ordered = new ArrayList<>(prefixes.keySet());
		Collections.sort(ordered, (a, b) -> a.replaceAll("[^a-z]", "").compareTo(b.replaceAll("[^a-z]", "")));
		StringBuilder name = new StringBuilder();
		for (String prefix : ordered) {
			ArrayList<String> locants = prefixes.get(prefix);
			// by number, then letter: "9,10", "4a,10"
			locants.sort(Comparator.comparingInt((String l) -> l.matches("\\d.*") ? Integer.parseInt(l.replaceAll("\\D.*", "")) : -1).thenComparing(l -> l));
			// a one-carbon parent has no locants: "dichloromethane", "bromochlorofluoromethane"; a substituent chain of two or more carbons has: "2-phenylethyl"
			boolean cited = !chain.isFusedB() && (chain.size() > 2 || (countSubstituents(chain) > 1 || chain.getBond() != null) && chain.size() + offset > 1) || locants.contains("N");
			if (name.length() > 0 && cited)
				name.append('-');
			if (cited)
				name.append(String.join(",", locants)).append('-');
			String multiplier = numericPrefix(locants.size(), "di");
			name.append(multiplier).append(!prefix.matches(".*[-,].*") ? prefix : "(" + prefix + ")");
		}
		return name.toString();
	}

	/** The characteristic group a substituent chain stands for, found by its prefix. */
	private static FunctionalGroup groupOf(HeteroChain chain) {
		if (!chain.isFusedB() || chain.getStem() == null)
			return null;
		for (Object f : FunctionalGroup.namedGroups)
			if (chain.getStem().equals(((FunctionalGroup) f).getPrefix()))
				return (FunctionalGroup) f;
		return null;
	}

	private static float orderBetween(Atom3 a1, Atom3 a2) {
		for (Object o : a1.getBonds())
			if (((Bond2) o).isConnectedTo(a2))
				return ((Bond2) o).getBondOrder().getValue();
		return 0f;
	}

	private static String locant(HeteroChain chain, int index, int offset) {
		Locant l = chain.findLocant(chain.get(index));
		return l == null || offset != 0 && l.getLabel() == null ? Integer.toString((l == null ? index + 1 : l.getValue()) + offset) : l.toString();
	}

	/**
	 * Names a benzene ring fused to a heteromonocycle, numbered from the heterocycle: the
	 * heteroatom locants of each numbering, "benzo" and the heterocycle's name without its
	 * locants, as in "1,3-benzoxazole" or "1-benzofuran".
	 */
	public final void nameBenzoFusion(RingSystem s, RingSystem benzene) {
		HeteroChain hetero = (HeteroChain) benzene.getStructures().get(0);
		String ring = hetero.getStem().replaceFirst("^[0-9,]+-", "");
		for (Object o : s.getStructures()) {
			HeteroChain chain = (HeteroChain) o;
			ArrayList<String> locants = new ArrayList<>();
			for (int i = 0; i < chain.size(); i++)
				if (!((AtomMatchNode) chain.get(i)).getAtom().getSymbol().equals(Element3.CARBON.getSymbol()))
					locants.add(locant(chain, i, 0));
			chain.setStem(String.join(",", locants) + "-benz" + (vowels.contains(ring.charAt(0)) ? "" : "o") + ring);
			chain.setEnding(hetero.getEnding() != null ? chain.getStem() : null);
		}
	}

	/**
	 * Names a heteromonocycle of up to ten atoms by the Hantzsch-Widman system: the "a" prefixes of
	 * its heteroatoms in seniority order, then the stem for its size, unsaturated or saturated,
	 * one numbering per structure, from the senior heteroatom.
	 */
	public final void nameHeteroChain(RingSystem s) throws NamingException {
		s.normalize();
		s.generateStructures();
		int size = s.getRingAtoms().size();
		boolean saturated = true;
		boolean nitrogen = false;
		String last = null;
		// a bond shared with a fused ring belongs to the mancude fused parent, whose hydro prefixes say the rest
		for (Object b : s.getRingBonds())
			saturated &= ((Bond2) b).getBondOrder().getValue() == 1f && ((Bond2) b).getMarks().size() < 2;
		for (Object element : HeteroChain.elementOrder)
			for (Object a : s.getRingAtoms())
				if (((Atom3) a).getSymbol().equals(((Element3) element).getSymbol()))
					last = ((Element3) element).getSymbol();
		for (Object a : s.getRingAtoms())
			nitrogen |= ((Atom3) a).getSymbol().equals(Element3.NITROGEN.getSymbol());
		String stem;
		switch (size) {
			case 3: stem = saturated ? nitrogen ? "iridin" : "iran" : nitrogen ? "irin" : "iren"; break;
			case 4: stem = saturated ? nitrogen ? "etidin" : "etan" : "et"; break;
			case 5: stem = saturated ? nitrogen ? "olidin" : "olan" : "ol"; break;
			case 6: stem = Arrays.asList("O", "S", "Se", "Te", "Bi", "Hg").contains(last) ? saturated ? "an" : "in" : Arrays.asList("N", "Si", "Ge", "Sn", "Pb").contains(last) ? saturated ? "inan" : "in" : saturated ? "inan" : "inin"; break;
			case 7: stem = saturated ? "epan" : "epin"; break;
			case 8: stem = saturated ? "ocan" : "ocin"; break;
			case 9: stem = saturated ? "onan" : "onin"; break;
			case 10: stem = saturated ? "ecan" : "ecin"; break;
			default: throw new NamingException("Heterocycles of " + size + " atoms have no Hantzsch-Widman name.");
		}
		for (Object o : s.getStructures()) {
			HeteroChain ring = (HeteroChain) o;
			// the locants of all heteroatoms lead, then their prefixes run together, the final "a"
			// of a prefix elided before a vowel: "1,3-oxazole"
			ArrayList<String> locants = new ArrayList<>();
			StringBuilder prefixes = new StringBuilder();
			for (Object element : HeteroChain.elementOrder) {
				int count = 0;
				for (int i = 0; i < ring.size(); i++)
					if (((AtomMatchNode) ring.get(i)).getAtom().getSymbol().equals(((Element3) element).getSymbol())) {
						locants.add(locant(ring, i, 0));
						count++;
					}
				if (count > 0) {
					String prefix = numericPrefix(count, "di") + HeteroChain.prefixByElement.get(((Element3) element).getSymbol());
					if (prefixes.length() > 0 && vowels.contains(prefix.charAt(0)))
						prefixes.setLength(prefixes.length() - 1);
					prefixes.append(prefix);
				}
			}
			if (vowels.contains(stem.charAt(0)))
				prefixes.setLength(prefixes.length() - 1);
			String name = (locants.size() > 1 ? String.join(",", locants) + "-" : "") + prefixes + stem;
			ring.setStem(name);
			ring.setEnding(name);
		}
	}

	private static int countHeteroatoms(HeteroChain chain) {
		int n = 0;
		for (Object node : chain)
			if (!((AtomMatchNode) node).getAtom().getSymbol().equals(Element3.CARBON.getSymbol()))
				n++;
		return n;
	}
}
