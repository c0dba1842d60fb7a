package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.TreeMap;

import javax.vecmath.Point3f;

import org.openscience.cdk.CDKConstants;
import org.openscience.cdk.interfaces.IAtom;
import org.openscience.cdk.interfaces.IAtomContainer;
import org.openscience.cdk.interfaces.IBond;
import org.openscience.cdk.silent.SilentChemObjectBuilder;
import org.openscience.cdk.smiles.SmilesParser;

/**
 * The naming options and tables of IupacNamer, and the naming of one molecule: the options decide
 * which rules IupacNamer applies; nameMolecule runs it and writes the name of the parent chain it
 * chose with its substituents. Ring templates are written as SMILES with atom maps giving the
 * locants.
 */
public final class IupacNamer2 {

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
		ringSystems.add(new SubstituentNamer("[cH:1]1[cH:2][cH:3][cH:4][cH:5][cH:6]1", "benzen", "e", true));
		ringSystems.add(new SubstituentNamer("[nH0:1]1[cH:2][cH:3][cH:4][cH:5][cH:6]1", "pyridin", "e", true));
		ringSystems.add(new SubstituentNamer("[o:1]1[cH:2][cH:3][cH:4][cH:5]1", "furan", null, true));
		ringSystems.add(new SubstituentNamer("[s:1]1[cH:2][cH:3][cH:4][cH:5]1", "thiophen", "e", true));
		ringSystems.add(new SubstituentNamer("[nH:1]1[cH:2][cH:3][cH:4][cH:5]1", "pyrrol", "e", true));
		ringSystems.add(new SubstituentNamer("[cH:1]1[cH:2][cH:3][cH:4][c:4a]2[cH:5][cH:6][cH:7][cH:8][c:8a]12", "naphthalen", "e", true));
		initialized = true;
	}

	/** Parses a template written as SMILES; atom map numbers are kept as "smiles_atomMap". */
	public static Molecule3 parseMolecule(String smiles) {
		Molecule4 molecule = new Molecule4();
		try {
			IAtomContainer container = new SmilesParser(SilentChemObjectBuilder.getInstance()).parseSmiles(smiles);
			HashMap<IAtom, Atom3> atoms = new HashMap<>();
			for (IAtom a : container.atoms()) {
				Atom3 atom = molecule.createLabeledAtom(a.getSymbol(), new Point3f());
				atom.setFormalCharge(a.getFormalCharge() == null ? 0 : a.getFormalCharge());
				Object map = a.getProperty(CDKConstants.ATOM_ATOM_MAPPING);
				if (map != null)
					atom.getProperties().put("smiles_atomMap", map.toString());
				atoms.put(a, atom);
			}
			for (IBond b : container.bonds())
				molecule.createTypedBond(atoms.get(b.getBegin()), atoms.get(b.getEnd()), BondType2.fromOrder(b.getOrder().numeric()));
		} catch (Exception e) {
			throw new IllegalArgumentException("Template " + smiles + " cannot be read", e);
		}
		return molecule;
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

	/** Writes the digits of a stem as superscript markup, as in "tricyclo[2.2.1.0/2,6~/]". */
	public static String bracketDigits(String stem) {
		return stem.replace("^", "/").replace("_", "~/");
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
		s.setNames("cyclo" + numericPrefix(s.getRingAtoms().size(), null) + "an", "e");
	}

	/** Spiro ring assemblies need the spiro numbering, which is not written yet. */
	public static void nameSpiro(RingSystem s, boolean monocyclic, boolean multiplied) throws NamingException {
		throw new NamingException("Spiro ring systems cannot be named yet.");
	}

	public static void nameDiacene(RingSystem s) throws NamingException {
		throw new NamingException("Acene ring systems cannot be named yet.");
	}

	public static void nameDiaphene(RingSystem s) throws NamingException {
		throw new NamingException("Phene ring systems cannot be named yet.");
	}

	public static void nameHelicene(RingSystem s) throws NamingException {
		throw new NamingException("Helicenes cannot be named yet.");
	}

	public static void nameBiphenylene(RingSystem s) throws NamingException {
		throw new NamingException("Biphenylene ring systems cannot be named yet.");
	}

	public static void nameBinaphthylene(RingSystem s) throws NamingException {
		throw new NamingException("Binaphthylene ring systems cannot be named yet.");
	}

	public static void nameCyclophane(RingSystem s) throws NamingException {
		throw new NamingException("Cyclophanes cannot be named yet.");
	}

	/** Polycyclic systems without a template are named by the von Baeyer system. */
	public static void nameEmbeddedRingSystem(RingSystem s) throws NamingException {
		VonBaeyerName name = s.nameVonBaeyer();
		s.setNames(name.getName(), "e");
	}

	/** Names the molecule; throws when a part of it cannot be named. */
	public final String nameMolecule(Molecule3 molecule) throws NamingException {
		if (!initialized)
			initTables();
		IupacNamer namer = new IupacNamer(molecule, this, molecule != null && molecule.getAtoms().size() == 1);
		namer.nameMolecule();
		namer.buildName();
		return writeName(namer.getResult(), false);
	}

	/** The name of a parent chain with its substituent prefixes, or of a substituent group. */
	private String writeName(HeteroChain chain, boolean substituent) {
		TreeMap<String, ArrayList<String>> prefixes = new TreeMap<>();
		for (int i = 0; i < chain.size(); i++) {
			AtomMatchNode node = (AtomMatchNode) chain.get(i);
			for (Object o : node.getCandidates()) {
				String prefix = writeName((HeteroChain) o, true);
				prefixes.computeIfAbsent(prefix, k -> new ArrayList<>()).add(locant(chain, i));
			}
		}
		StringBuilder name = new StringBuilder();
		ArrayList<String> ordered = new ArrayList<>(prefixes.keySet());
		Collections.sort(ordered, (a, b) -> a.replaceAll("[^a-z]", "").compareTo(b.replaceAll("[^a-z]", "")));
		for (String prefix : ordered) {
			ArrayList<String> locants = prefixes.get(prefix);
			Collections.sort(locants);
			if (name.length() > 0)
				name.append('-');
			if (chain.size() > 1 || locants.size() > 1)
				name.append(String.join(",", locants)).append('-');
			String multiplier = numericPrefix(locants.size(), "di");
			name.append(multiplier).append(multiplier.isEmpty() || !prefix.contains("-") ? prefix : "(" + prefix + ")");
		}
		String stem = chain.getStem() != null ? chain.getStem() : nameGroup(chain, substituent);
		StringBuilder unsaturation = new StringBuilder();
		ArrayList<String> doubles = new ArrayList<>();
		ArrayList<String> triples = new ArrayList<>();
		for (int i = 0; chain.getStem() == null && i + 1 < chain.size(); i++) {
			Atom3 a1 = ((AtomMatchNode) chain.get(i)).getAtom();
			Atom3 a2 = ((AtomMatchNode) chain.get(i + 1)).getAtom();
			for (Object o : a1.getBonds())
				if (((Bond2) o).isConnectedTo(a2)) {
					float order = ((Bond2) o).getBondOrder().getValue();
					if (order == 2f)
						doubles.add(locant(chain, i));
					else if (order == 3f)
						triples.add(locant(chain, i));
				}
		}
		if (!doubles.isEmpty())
			unsaturation.append(chain.size() > 2 ? "-" + String.join(",", doubles) + "-" : "").append(numericPrefix(doubles.size(), "di")).append("en");
		if (!triples.isEmpty())
			unsaturation.append(chain.size() > 2 ? "-" + String.join(",", triples) + "-" : "").append(numericPrefix(triples.size(), "di")).append("yn");
		if (unsaturation.length() > 0 && stem.endsWith("an"))
			stem = stem.substring(0, stem.length() - 2) + (doubles.size() > 1 || triples.size() > 1 ? "a" : "");
		name.append(name.length() > 0 && Character.isDigit(stem.charAt(0)) ? "-" : "").append(stem).append(unsaturation);
		if (substituent)
			name.append(name.charAt(name.length() - 1) == 'e' ? "" : "").append("yl");
		else if (chain.getEnding() != null)
			name.append(chain.getEnding());
		else if (chain.getStem() == null)
			name.append('e');
		return name.toString();
	}

	private static String locant(HeteroChain chain, int index) {
		Locant l = chain.findLocant(chain.get(index));
		return l == null ? Integer.toString(index + 1) : l.toString();
	}

	public final void markFlagged(boolean flagged) {
		this.flagged = flagged;
	}

	/** Whether the locants are written back onto the named atoms as "IUPAC_LOCANT". */
	public final boolean isFlagged() {
		return flagged;
	}

	public final boolean isRadicalAllowed() {
		return true;
	}

	public final boolean isStereoAllowed() {
		return true;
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

	public final boolean isMultiplied() {
		return true;
	}

	public final boolean isElided() {
		return true;
	}

	public final boolean isCompact() {
		return true;
	}

	public final boolean isOrdered() {
		return true;
	}

	public final boolean isNumbered() {
		return true;
	}

	public final boolean isTerminal() {
		return true;
	}

	public final boolean isBracketed() {
		return true;
	}

	public final boolean isPolysubstituted() {
		return true;
	}

	public final boolean isSpecific() {
		return true;
	}

	public final boolean usesHantzschWidman() {
		return true;
	}

	public final boolean useAnnulenes() {
		return true;
	}

	public final boolean isHeteroAllowed() {
		return true;
	}

	public final boolean isCarbonOnly() {
		return false;
	}

	public final boolean isUnsaturated() {
		return true;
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
	 * The stem of a chain or ring group without a template name: "cyclo" where its suffix says so,
	 * then the stem for its number of atoms and "an".
	 */
	public final String nameGroup(HeteroChain chain, boolean substituent) {
		String cyclo = chain.getSuffix() != null && chain.getSuffix().startsWith("cyclo") ? chain.getSuffix() : "";
		return cyclo + numericPrefix(chain.size(), null) + "an";
	}

	/** Benzo-fused names need the fusion nomenclature, which is not written yet. */
	public final void nameBenzoFusion(RingSystem s, RingSystem benzene) throws NamingException {
		throw new NamingException("Benzo-fused ring systems cannot be named yet.");
	}

	/** Heteromonocycles are named by replacement of the ring's carbon atoms. */
	public final void nameHeteroChain(RingSystem s) throws NamingException {
		s.prepareHetero();
	}
}
