package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.measure.Measure;
import javax.measure.unit.NonSI;
import javax.measure.unit.SI;
import javax.measure.unit.Unit;

/**
 * The elements by symbol and by atomic number, with their data (atomic weights, isotopes, radii,
 * electronegativities, oxidation states, electron configurations, phase transitions, discovery
 * years) read once into the {@link Element3} constants from materials/data/elements.txt, and the
 * references the data comes from.
 */
public final class ElementTable {

	/** Every element by symbol; the other names are the same map. */
	public static final Map<String, Element3> elements = new HashMap<String, Element3>();
	/**
	 * Aliases of the one map, not copies: an entry put through any of them is seen through all.
	 */
	public static final Map<String, Element3> symbols = elements;
	public static final Map<String, Element3> table = elements;
	public static final Map<String, Element3> bySymbol = elements;
	public static final Map<String, Element3> elementsBySymbol = elements;
	public static final Map<String, Element3> ELEMENTS = elements;
	public static final Map<String, Element3> BY_SYMBOL = elements;
	/** Every element by atomic number. */
	public static final Map<Integer, Element3> byNumber = new HashMap<Integer, Element3>();
	/** Element symbols by the lower-case key that starts them: the key's own element first, then in order of atomic number. */
	public static final Map<Character, ArrayList<String>> symbolsByKey = new HashMap<Character, ArrayList<String>>();

	/**
	 * Journal references come from article(), which takes the authors last as varargs; of these,
	 * load cites masses2011, paulingElectronegativities, covalentRadii, hydrogenReduction and
	 * bondiRadii.
	 */
	public static final Reference atomicRadii = article("Atomic Screening Constants from SCF Functions. II. Atoms with 37 to 86 Electrons", "J. Chem. Phys.", 1967, 47, 1300, 1307,
			new Author("Enrico", "Clementi"), new Author("D", "L", "Raimondi"), new Author("W", "P", "Reinhardt"));
	public static final Reference covalentRadii = article("Molecular Single-Bond Covalent Radii for Elements 1-118", "Chem. Eur. J.", 2009, 15, 186, 197,
			new Author("Pekka", "Pyykk\u00f6"), new Author("Michiko", "Atsumi"));
	public static final Reference tripleBondRadii = article("Triple-Bond Covalent Radii", "Chem. Eur. J.", 2005, 11, 3511, 3520,
			new Author("Pekka", "Pyykk\u00f6"), new Author("Sebastian", "Riedel"), new Author("Michael", "Patzschke"));
	public static final Reference ionicRadii = article("Revised Effective Ionic Radii and Systematic Studies of Interatomic Distances in Halides and Chalcogenides", "Acta Cryst.", 1976, 32, 751, 767,
			new Author("R", "D", "Shannon"));
	public static final Reference bondiRadii = article("van der Waals Volumes and Radii", "J. Phys. Chem.", 1964, 68, 441, 451, new Author("A", "Bondi"));
	/**
	 * load cites this one only for atomic number 1's value in field 5 of an E line; every other
	 * element's value there cites bondiRadii.
	 */
	public static final Reference hydrogenReduction = article("Intermolecular Nonbonded Contact Distances in Organic Crystal Structures: Comparison with Distances Expected from van der Waals Radii", "J. Phys. Chem.", 1996, 100, 7384, 7391,
			new Author("R", "Scott", "Rowland"), new Author("Robin", "Taylor"));
	public static final Reference vdwMainGroupRadii = article("Consistent van der Waals Radii for the Whole Main Group", "J. Phys. Chem. A", 2009, 113, 5806, 5812,
			new Author("Manjeera", "Mantina"), new Author("Adam", "C", "Chamberlin"), new Author("Rosendo", "Valero"), new Author("Christopher", "J", "Cramer"), new Author("Donald", "G", "Truhlar"));
	public static final Reference paulingElectronegativities = article("The Nature of the Chemical Bond. IV. The Energy of Single Bonds and the Relative Electronegativity of Atoms", "J. Am. Chem. Soc.", 1932, 54, 3570, 3582,
			new Author("Linus", "Pauling"));
	public static final Reference allredRochowElectronegativities = article("A scale of electronegativity based on electrostatic force", "J. Inorg. Nucl. Chem.", 1958, 5, 264, 268,
			new Author("A", "L", "Allred"), new Author("E", "G", "Rochow"));
	public static final Reference allredRochowExpanded = article("A complete table of electronegativities", "J. Chem. Educ.", 1960, 37, 231, 233,
			new Author("Elbert", "J", "Little"), new Author("Mark", "M", "Jones"));
	public static final Reference allredRochowNoble = article("The definition of electronegativity and the chemistry of the noble gases", "J. Inorg. Nucl. Chem.", 1980, 42, 1523, 1524,
			new Author("Leland", "C", "Allen"), new Author("James", "E", "Huheey"));
	public static final Reference mullikenElectronegativities = article("A New Electroaffinity Scale; Together with Data on Valence States and on Valence Ionization Potentials and Electron Affinities", "J. Chem. Phys.", 1934, 2, 782, 793,
			new Author("Robert", "S", "Mulliken"));
	public static final Reference sandersonElectronegativities = article("An Interpretation of Bond Lengths and a Classification of Bonds", "Science", 1951, 114, 670, 672,
			new Author("R", "T", "Sanderson"));
	public static final Reference hardnesses = article("Absolute hardness: companion parameter to absolute electronegativity", "J. Am. Chem. Soc.", 1983, 105, 7512, 7516,
			new Author("Robert", "G", "Parr"), new Author("Ralph", "G", "Pearson"));
	public static final Reference electronAffinities = article("Binding Energies in Atomic Negative Ions: II", "J. Phys. Chem. Ref. Data", 1985, 14, 731, 750,
			new Author("H", "Hotop"), new Author("W", "C", "Lineberger"));
	public static final Reference masses2000 = article("Atomic weights of the elements 2000 (IUPAC Technical Report)", "Pure Appl. Chem.", 2003, 75, 1107, 1122, new Author("R", "D", "Loss"));
	public static final Reference massCorrections2005 = article("Atomic weights of the elements 2005 (IUPAC Technical Report)", "Pure Appl. Chem.", 2006, 78, 2051, 2066, new Author("Michael", "E", "Wieser"));
	public static final Reference massCorrections2007 = article("Atomic weights of the elements 2007 (IUPAC Technical Report)", "Pure Appl. Chem.", 2009, 81, 2131, 2156,
			new Author("Michael", "E", "Wieser"), new Author("Michael", "Berglund"));
	public static final Reference masses2011 = article("Atomic weights of the elements 2011 (IUPAC Technical Report)", "Pure Appl. Chem.", 2013, 85, 1047, 1078, new Author("Michael", "E", "Wieser"));
	public static final Reference syntheticMasses = article("The AME2012 atomic mass evaluation", "Chinese Phys. C", 2012, 36, 1603, 2014, new Author("M", "Wang"));
	public static final Reference ununseptiumDiscoveryYear = article("Synthesis of a New Element with Atomic Number Z=117", "Phys. Rev. Lett.", 2010, 104, 142502, 142502,
			new Author("Yu", "Ts", "Oganessian"));
	public static final Reference coreyPaulingColors = article("Molecular Models of Amino Acids, Peptides, and Proteins", "Rev. Sci. Instrum.", 1953, 24, 621, 627,
			new Author("Robert", "B", "Corey"), new Author("Linus", "Pauling"));
	public static final Reference koltunColors = article("Precision space-filling atomic models", "Biopolymers", 1965, 3, 665, 679, new Author("Walter", "L", "Koltun"));
	/**
	 * Website references hold only a title and an address; atomicWeights is cited for every
	 * isotope mass and abundance.
	 */
	public static final Reference atomicWeights = web("Atomic Weights and Isotopic Compositions for All Elements", "https://www.nist.gov/pml/atomic-weights-and-isotopic-compositions-relative-atomic-masses");
	public static final Reference groundStateConfigurations = web("Ground Levels and Ionization Energies for the Neutral Atoms", "https://www.nist.gov/pml/ground-levels-and-ionization-energies-neutral-atoms");
	public static final Reference trueElectronConfigurations = web("Electron configurations of the elements", "https://en.wikipedia.org/wiki/Electron_configurations_of_the_elements_(data_page)");
	public static final Reference moreOxidationStates = web("List of oxidation states of the elements", "https://en.wikipedia.org/wiki/List_of_oxidation_states_of_the_elements");
	public static final Reference discoveryYears = web("Discovery of chemical elements", "https://en.wikipedia.org/wiki/Discovery_of_chemical_elements");
	public static final Reference alternatives = web("IUPAC Periodic Table of the Elements", "https://iupac.org/what-we-do/periodic-table-of-elements/");
	public static final Reference jmolColors = web("Jmol Colors", "http://jmol.sourceforge.net/jscolors/");
	public static final Reference pymolColors = web("PyMOL Color Values", "https://pymolwiki.org/index.php/Color_Values");
	/**
	 * book() stores the people given as editors; physicalProperties is cited for melting and
	 * boiling points, the optional isotope values and ionization energies.
	 */
	public static final Reference oxidationStates = book("Chemistry of the Elements", 2, "Butterworth-Heinemann", "Oxford", 1997,
			new Author("N", "N", "Greenwood"), new Author("A", "Earnshaw"));
	public static final Reference physicalProperties = book("CRC Handbook of Chemistry and Physics", 95, "CRC Press", "Boca Raton, FL", 2014, new Author("W", "M", "Haynes"));
	public static final Reference thermalProperties = book("CRC Handbook of Chemistry and Physics", 85, "CRC Press", "Boca Raton, FL", 2004, new Author("David", "R", "Lide"));

	/** Subshells in the order their electrons are counted, 1s to 7p. */
	private static final String[] SUBSHELLS = {"1s", "2s", "2p", "3s", "3p", "3d", "4s", "4p", "4d", "4f", "5s", "5p", "5d", "5f", "6s", "6p", "6d", "7s", "7p"};
	/** Filling order of the aufbau (Madelung) rule, as indices into SUBSHELLS. */
	private static final int[] AUFBAU = {0, 1, 2, 3, 4, 6, 5, 7, 10, 8, 11, 14, 9, 12, 15, 17, 13, 16, 18};
	/** Ground-state configurations that differ from the aufbau rule: number, then subshell and count pairs. */
	private static final String[] EXCEPTIONS = {"24 4s1 3d5", "29 4s1 3d10", "41 5s1 4d4", "42 5s1 4d5", "44 5s1 4d7", "45 5s1 4d8", "46 5s0 4d10",
			"47 5s1 4d10", "57 4f0 5d1", "58 4f1 5d1", "64 4f7 5d1", "78 6s1 5d9", "79 6s1 5d10", "89 5f0 6d1", "90 5f0 6d2", "91 5f2 6d1",
			"92 5f3 6d1", "93 5f4 6d1", "96 5f7 6d1", "103 6d0 7p1"};

	/**
	 * Set before the resource is opened, so a missing or unreadable file is reported once and
	 * never read again.
	 */
	private static boolean loaded;

	static {
		// every letter has its list, empty for j and q, as the key handlers ask isEmpty() of it
		for (char c = 'a'; c <= 'z'; c++) symbolsByKey.put(c, new ArrayList<String>());
		// Fills the three maps from the enum constants; this must come before load, which finds
		// each data line's element through byNumber.
		for (Element3 e : Element3.valuesCopy()) {
			elements.put(e.getSymbol(), e);
			byNumber.put(e.getAtomicNumber(), e);
			char key = Character.toLowerCase(e.getSymbol().charAt(0));
			// A one-letter symbol is inserted at index 0 and any longer one appended, so the c
			// list starts with C wherever C comes in the iteration, with Ca, Cl and the rest after
			// it.
			symbolsByKey.get(key).add(e.getSymbol().length() == 1 ? 0 : symbolsByKey.get(key).size(), e.getSymbol());
		}
		// Runs last because static initialisers run in text order and load needs both the filled
		// maps and every reference field declared above.
		load();
	}

	private ElementTable() {
	}

	private static Reference article(String title, String journal, int year, int volume, int first, int last, Author... authors) {
		Reference r = new Reference(ReferenceType.JOURNAL_ARTICLE);
		for (Author a : authors) r.addAuthor(a);
		r.setTitle(title);
		r.setJournal(journal);
		r.setYear(year);
		r.setVolume(volume);
		r.setStartPage(first);
		r.setEndPage(last);
		return r;
	}

	private static Reference book(String title, int edition, String publisher, String place, int year, Author... editors) {
		Reference r = new Reference(ReferenceType.BOOK_WITH_EDITORS);
		for (Author a : editors) r.addEditor(a);
		r.setTitle(title);
		r.setEdition(edition);
		r.setPublisher(publisher);
		r.setPlace(place);
		r.setYear(year);
		return r;
	}

	private static Reference web(String title, String url) {
		Reference r = new Reference(ReferenceType.WEBSITE);
		r.setTitle(title);
		r.setUrl(url);
		return r;
	}

	/**
	 * Any text other than a dash must parse as a double, else a NumberFormatException leaves load
	 * uncaught.
	 */
	private static Descriptor measure(String text, Unit unit, Reference reference) {
		return "-".equals(text) ? Descriptor.empty() : new Descriptor(Measure.valueOf(Double.parseDouble(text), unit), reference);
	}

	/** Period of an element from its atomic number. */
	static int period(int z) {
		// Each bound is the atomic number closing a period: 26 is above 18 and at most 36, so
		// period 4; anything above 86 is period 7.
		return z <= 2 ? 1 : z <= 10 ? 2 : z <= 18 ? 3 : z <= 36 ? 4 : z <= 54 ? 5 : z <= 86 ? 6 : 7;
	}

	/** IUPAC group 1 to 18 of an element; 3 for the lanthanides and actinides. */
	static int group(int z) {
		if (z == 1) return 1;
		if (z == 2) return 18;
		// start is the atomic number closing the previous period and pos counts from it: 26 gives
		// start 18 and pos 8, so group 8.
		int start = z <= 10 ? 2 : z <= 18 ? 10 : z <= 36 ? 18 : z <= 54 ? 36 : z <= 86 ? 54 : 86;
		int pos = z - start;
		// Periods 2 and 3 have no d block, so positions past 2 jump by ten: 6 has pos 4 and lands
		// in group 14.
		if (start <= 10) return pos <= 2 ? pos : pos + 10;
		// Periods 6 and 7 put positions 3 to 17 all in group 3; later positions drop by 14, so 72
		// has pos 18 and returns 4.
		if (start >= 54) {
			if (pos >= 3 && pos <= 17) return 3;
			if (pos > 17) pos -= 14;
		}
		return pos;
	}

	static ElementCategory category(int z) {
		int g = group(z);
		// Lanthanides and actinides are caught before the group tests, because group() puts them
		// in group 3, which would make them transition metals.
		if (z >= 57 && z <= 71) return ElementCategory.LANTHANIDE;
		if (z >= 89 && z <= 103) return ElementCategory.ACTINIDE;
		if (z == 1) return ElementCategory.OTHER_NON_METAL;
		if (g == 1) return ElementCategory.ALKALI_METAL;
		if (g == 2) return ElementCategory.ALKALINE_EARTH_METAL;
		// Atomic numbers 110 and 111 are unknown here, while 112 stays a transition metal.
		if (g >= 3 && g <= 12) return z > 109 && z != 112 ? ElementCategory.UNKNOWN : ElementCategory.TRANSITION_METAL;
		// Checked before groups 17 and 18, so 113 to 118, including 117 and 118, all come back
		// unknown.
		if (z > 112) return ElementCategory.UNKNOWN;
		if (g == 18) return ElementCategory.NOBLE_GAS;
		if (g == 17) return z == 85 ? ElementCategory.METALLOID : ElementCategory.HALOGEN;
		// What is left lies in groups 13 to 16: listed numbers are metalloids or non-metals, and
		// the rest, such as 13 or 82, fall to other metal.
		switch (z) {
			case 5: case 14: case 32: case 33: case 51: case 52: case 84:
				return ElementCategory.METALLOID;
			case 6: case 7: case 8: case 15: case 16: case 34:
				return ElementCategory.OTHER_NON_METAL;
			default:
				return ElementCategory.OTHER_METAL;
		}
	}

	/** Electrons per subshell, 1s to 7p, by the aufbau rule and the known exceptions. */
	static int[] configuration(int z) {
		int[] counts = new int[SUBSHELLS.length];
		int left = z;
		// Subshells fill in AUFBAU order, each to its capacity or to the electrons left: 26 gets
		// 18 electrons through 3p, then 4s2, then 3d6. The capacities total 118, so any electrons
		// past that are not counted.
		for (int i : AUFBAU) {
			// The letters s, p, d and f sit at indices 0 to 3 of the string, giving capacities 2,
			// 6, 10 and 14.
			int capacity = "spdf".indexOf(SUBSHELLS[i].charAt(1)) * 4 + 2;
			counts[i] = Math.min(capacity, left);
			left -= counts[i];
		}
		// An exception overwrites counts instead of moving electrons: for 24 the rule gives 4s2
		// 3d4, which becomes 4s1 3d5. Each pair's first two characters name the subshell and the
		// rest is its count.
		for (String exception : EXCEPTIONS) {
			String[] parts = exception.split(" ");
			if (Integer.parseInt(parts[0]) != z) continue;
			for (int p = 1; p < parts.length; p++) {
				for (int i = 0; i < SUBSHELLS.length; i++) {
					if (parts[p].startsWith(SUBSHELLS[i])) counts[i] = Integer.parseInt(parts[p].substring(2));
				}
			}
		}
		return counts;
	}

	/**
	 * java.awt.Color(int) reads the value as RGB with full opacity, so FF0000 gives opaque red.
	 */
	private static ColourEntry colour(String hex) {
		return "-".equals(hex) ? ColourEntry.empty() : new ColourEntry(new java.awt.Color(Integer.parseInt(hex, 16)), null);
	}

	/**
	 * Reads the element data into the constants of {@link Element3}; later calls do nothing.
	 */
	public static synchronized void load() {
		if (loaded) return;
		loaded = true;
		InputStream in = ElementTable.class.getResourceAsStream("/materials/data/elements.txt");
		// The Element3 constants are then left without the file's data, and the problem shows only
		// on standard error.
		if (in == null) {
			System.err.println("Element data not found: materials/data/elements.txt");
			return;
		}
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
			Element3 element = null;
			String line;
			while ((line = reader.readLine()) != null) {
				// A blank line yields one empty field, which matches no tag and is ignored.
				String[] f = line.trim().split("\\s+");
				if (f[0].equals("E")) {
					int z = Integer.parseInt(f[1]);
					// Field 1 is the atomic number; fields 2 to 9 are weight, electronegativity,
					// two lengths in ångström, melting and boiling points in kelvin, charge and
					// oxidation states.
					element = byNumber.get(z);
					element.setAtomicWeight(measure(f[2], NonSI.ATOMIC_MASS, masses2011));
					element.setElectronegativity("-".equals(f[3]) ? Quantity.empty() : new Quantity(Measure.valueOf(Double.parseDouble(f[3]), Unit.ONE), paulingElectronegativities));
					element.getPoints().setSecond(measure(f[4], NonSI.ANGSTROM, covalentRadii));
					element.getPoints().setThird(measure(f[5], NonSI.ANGSTROM, z == 1 ? hydrogenReduction : bondiRadii));
					element.setMeltingPoint(measure(f[6], SI.KELVIN, physicalProperties));
					element.setBoilingPoint(measure(f[7], SI.KELVIN, physicalProperties));
					// Set after the melting and boiling points, since the duo's two values are
					// read back from them.
					element.getDuo().setFirst(element.getMeltingPoint());
					element.getDuo().setSecond(element.getBoilingPoint());
					element.setCharge(new Charge("-".equals(f[8]) ? null : Integer.valueOf(f[8]), null));
					if (!"-".equals(f[9])) {
						// The states share one comma-separated field with no spaces, such as 2,3,
						// giving one Charge per entry.
						for (String state : f[9].split(",")) element.addOxidationState(new Charge(Integer.valueOf(state), null));
					}
					// These come from the atomic number alone, not from the file.
					element.setPeriodAndGroup(period(z), group(z));
					element.setCategory(category(z));
					element.setElectronsPerShell(configuration(z));
				} else if (f[0].equals("C")) {
					// the colour schemes: first CPK, second Rasmol, third Jmol, fourth PyMOL
					ColourEntryQuad quad = byNumber.get(Integer.parseInt(f[1])).getColourEntryQuad();
					quad.setFirst(colour(f[2]));
					quad.setSecond(colour(f[3]));
					quad.setThird(colour(f[4]));
					quad.setFourth(colour(f[5]));
				} else if (f[0].equals("I") && element != null) {
					// Field 3 is a percentage, stored as a fraction: 98.5 becomes 0.985.
					Descriptor abundance = "-".equals(f[3]) ? Descriptor.empty()
							: new Descriptor(Measure.valueOf(Double.parseDouble(f[3]) / 100.0, Unit.ONE), atomicWeights);
					// Field 1 is the isotope's mass number and field 2 its mass in atomic mass
					// units.
					element.addCoordinationEntry(new CoordinationEntry(Integer.parseInt(f[1]), measure(f[2], NonSI.ATOMIC_MASS, atomicWeights), abundance));
					// Optional fields 4 and 5 add one value for that mass number, with its unit
					// parsed from field 5 by Unit.valueOf.
					if (f.length > 5) element.setCoordinationValue(Integer.parseInt(f[1]), new Descriptor(Measure.valueOf(Double.parseDouble(f[4]), Unit.valueOf(f[5])), physicalProperties));
				} else if (f[0].equals("P")) {
					// the ionization energies, first to last
					for (int i = 2; i < f.length; i++) byNumber.get(Integer.parseInt(f[1])).setOrbitalEnergy(i - 1, measure(f[i], NonSI.ELECTRON_VOLT, physicalProperties));
				}
			}
		} catch (IOException e) {
			// Reading stops here; elements filled from earlier lines keep their data, and since
			// loaded is set the rest is never read.
			System.err.println("Element data could not be read: " + e.getMessage());
		}
	}
}
