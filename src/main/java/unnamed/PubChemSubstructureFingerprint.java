/*
 * Builds, once when the class is loaded, a fixed ordered list of parsed SMARTS substructure
 * patterns and a bibliographic reference, both held in static fields of a fingerprint class that
 * extends AbstractFingerprint. A single shared SmartsParser turns each pattern string into its
 * parsed form, which is appended to the list in the order written. List position is therefore the
 * only handle a pattern has here. Two loader objects are constructed before any parsing, and the
 * reference is filled in last. Nothing is done per instance: every object of this class shares the
 * same parser, list and reference.
 */
package unnamed;

import java.util.ArrayList;

/**
 * Declared final, so no subclass can add to or reorder the pattern set fixed in the static block
 * below. With no constructor written, Java supplies a public no-argument one that calls the
 * superclass's no-argument constructor, which must exist and be accessible for this class to
 * compile.
 */
public final class PubChemSubstructureFingerprint extends AbstractFingerprint {
	/**
	 * One parser instance serves every parse call in the static block, one call after another on
	 * the thread doing class initialisation; no other use of it appears in this class.
	 */
	private static final SmartsParser parser;
	/**
	 * Raw ArrayList, so elements are typed Object at compile time and code reading them must cast
	 * to whatever parse returns. It keeps insertion order: a pattern's index is the number of add
	 * calls before it. The first pattern, C(Br)(C), sits at index 0, and inserting or deleting any
	 * line shifts every later index by one.
	 */
	private static final ArrayList patterns;
	/**
	 * Public and final: the reference itself cannot be replaced, but its fields are filled by
	 * setter calls at the end of the static block. Class initialisation completes before other
	 * threads can use the class, so readers see all of those values already set.
	 */
	public static final Reference citation;

	static {
		// Static initialisers run in textual order, so parser and patterns must be assigned here,
		// before the first add. Moving these two lines below any parse call would make that call
		// dereference null and abort class initialisation.
		parser = new SmartsParser();
		patterns = new ArrayList();
	
		// Both objects are created and immediately discarded, so only what their constructors do
		// matters, and it happens before the first pattern is parsed. An exception from either
		// constructor, like one from parse, escapes the static block. The JVM then throws
		// ExceptionInInitializerError, and later uses of the class fail with NoClassDefFoundError.
		new LibraryLoader();
		new ConfigLoader();
		
		
		// Atom-centred patterns: the leading atom is the centre and each parenthesised branch
		// names one neighbour. With no bond symbol between atoms, SMARTS accepts a single or
		// aromatic bond, while a leading colon, as in C(Br)(:C), demands an aromatic bond.
		patterns.add(parser.parse("C(Br)(C)"));
		patterns.add(parser.parse("C(Br)(C)(C)"));
		patterns.add(parser.parse("C(Br)(H)"));
		patterns.add(parser.parse("C(Br)(:C)"));
		patterns.add(parser.parse("C(Br)(:N)"));
		// Each added branch asks for one more neighbour, and distinct pattern atoms must map to
		// distinct molecule atoms. A carbon matching C(C)(C)(C)(C) needs four separate carbon
		// neighbours, so it also matches C(C)(C)(C), but a carbon with three carbon neighbours
		// matches only the shorter pattern.
		patterns.add(parser.parse("C(C)(C)"));
		patterns.add(parser.parse("C(C)(C)(C)"));
		patterns.add(parser.parse("C(C)(C)(C)(C)"));
		patterns.add(parser.parse("C(C)(C)(C)(H)"));
		patterns.add(parser.parse("C(C)(C)(C)(N)"));
		patterns.add(parser.parse("C(C)(C)(C)(O)"));

		// Branch order does not change what a SMARTS pattern matches, so C(C)(C)(H)(N) describes
		// the same environment as C(N)(H)(C)(C); each environment needs to be listed once.
		patterns.add(parser.parse("C(C)(C)(H)(N)"));
		patterns.add(parser.parse("C(C)(C)(H)(O)"));
		patterns.add(parser.parse("C(C)(C)(N)"));
		patterns.add(parser.parse("C(C)(C)(O)"));
		patterns.add(parser.parse("C(C)(Cl)"));
		patterns.add(parser.parse("C(C)(Cl)(H)"));
		patterns.add(parser.parse("C(C)(H)"));
		patterns.add(parser.parse("C(C)(H)(N)"));
		patterns.add(parser.parse("C(C)(H)(O)"));
		patterns.add(parser.parse("C(C)(H)(O)(O)"));

		patterns.add(parser.parse("C(C)(H)(P)"));
		patterns.add(parser.parse("C(C)(H)(S)"));
		patterns.add(parser.parse("C(C)(I)"));
		patterns.add(parser.parse("C(C)(N)"));
		patterns.add(parser.parse("C(C)(O)"));
		patterns.add(parser.parse("C(C)(S)"));
		patterns.add(parser.parse("C(C)(Si)"));
		patterns.add(parser.parse("C(C)(:C)"));
		// C(C)(:C)(:C) needs three distinct carbon neighbours: two joined to the centre by
		// aromatic bonds and one by a single or aromatic bond.
		patterns.add(parser.parse("C(C)(:C)(:C)"));
		patterns.add(parser.parse("C(C)(:C)(:N)"));

		// C(C)(:N)(:N) is the nitrogen counterpart: one carbon neighbour plus two separate
		// nitrogens, each aromatic-bonded to the centre.
		patterns.add(parser.parse("C(C)(:N)"));
		patterns.add(parser.parse("C(C)(:N)(:N)"));
		patterns.add(parser.parse("C(Cl)(Cl)"));
		patterns.add(parser.parse("C(Cl)(H)"));
		patterns.add(parser.parse("C(Cl)(:C)"));
		patterns.add(parser.parse("C(F)(F)"));
		patterns.add(parser.parse("C(F)(:C)"));
		patterns.add(parser.parse("C(H)(N)"));
		patterns.add(parser.parse("C(H)(O)"));
		patterns.add(parser.parse("C(H)(O)(O)"));

		patterns.add(parser.parse("C(H)(S)"));
		patterns.add(parser.parse("C(H)(Si)"));
		patterns.add(parser.parse("C(H)(:C)"));
		patterns.add(parser.parse("C(H)(:C)(:C)"));
		patterns.add(parser.parse("C(H)(:C)(:N)"));
		patterns.add(parser.parse("C(H)(:N)"));
		patterns.add(parser.parse("C(H)(H)(H)"));
		patterns.add(parser.parse("C(N)(N)"));
		patterns.add(parser.parse("C(N)(:C)"));
		patterns.add(parser.parse("C(N)(:C)(:C)"));

		patterns.add(parser.parse("C(N)(:C)(:N)"));
		patterns.add(parser.parse("C(N)(:N)"));
		patterns.add(parser.parse("C(O)(O)"));
		patterns.add(parser.parse("C(O)(:C)"));
		patterns.add(parser.parse("C(O)(:C)(:C)"));
		patterns.add(parser.parse("C(S)(:C)"));
		patterns.add(parser.parse("C(:C)(:C)"));
		patterns.add(parser.parse("C(:C)(:C)(:C)"));
		patterns.add(parser.parse("C(:C)(:C)(:N)"));
		patterns.add(parser.parse("C(:C)(:N)"));

		patterns.add(parser.parse("C(:C)(:N)(:N)"));
		patterns.add(parser.parse("C(:N)(:N)"));
		// Nitrogen-, oxygen-, phosphorus-, sulfur- and silicon-centred patterns follow the same
		// branch scheme as the carbon-centred ones above, with only the centre element changed.
		patterns.add(parser.parse("N(C)(C)"));
		patterns.add(parser.parse("N(C)(C)(C)"));
		patterns.add(parser.parse("N(C)(C)(H)"));
		patterns.add(parser.parse("N(C)(H)"));
		patterns.add(parser.parse("N(C)(H)(N)"));
		patterns.add(parser.parse("N(C)(O)"));
		patterns.add(parser.parse("N(C)(:C)"));
		patterns.add(parser.parse("N(C)(:C)(:C)"));

		patterns.add(parser.parse("N(H)(N)"));
		patterns.add(parser.parse("N(H)(:C)"));
		patterns.add(parser.parse("N(H)(:C)(:C)"));
		patterns.add(parser.parse("N(O)(O)"));
		// N(O)(:O) mixes an unspecified bond to one oxygen with an aromatic bond to the other, so
		// the two oxygens are matched under different bond rules.
		patterns.add(parser.parse("N(O)(:O)"));
		patterns.add(parser.parse("N(:C)(:C)"));
		patterns.add(parser.parse("N(:C)(:C)(:C)"));
		patterns.add(parser.parse("O(C)(C)"));
		patterns.add(parser.parse("O(C)(H)"));
		patterns.add(parser.parse("O(C)(P)"));

		patterns.add(parser.parse("O(H)(S)"));
		patterns.add(parser.parse("O(:C)(:C)"));
		patterns.add(parser.parse("P(C)(C)"));
		patterns.add(parser.parse("P(O)(O)"));
		patterns.add(parser.parse("S(C)(C)"));
		patterns.add(parser.parse("S(C)(H)"));
		patterns.add(parser.parse("S(C)(O)"));
		patterns.add(parser.parse("Si(C)(C)"));
		// Two-atom patterns with explicit bond symbols: = accepts only a double bond and # only a
		// triple bond. C=C therefore does not match an aromatic carbon-carbon bond, unlike the
		// unspecified bonds above.
		patterns.add(parser.parse("C=C"));
		patterns.add(parser.parse("C#C"));

		patterns.add(parser.parse("C=N"));
		patterns.add(parser.parse("C#N"));
		patterns.add(parser.parse("C=O"));
		patterns.add(parser.parse("C=S"));
		patterns.add(parser.parse("N=N"));
		patterns.add(parser.parse("N=O"));
		patterns.add(parser.parse("N=P"));
		patterns.add(parser.parse("P=O"));
		patterns.add(parser.parse("P=P"));
		// From here every bond is written out, and - accepts only a single bond. C(-C)(=O) needs a
		// carbon with one single-bonded carbon and one double-bonded oxygen; an aromatic bond to
		// either neighbour gives no match.
		patterns.add(parser.parse("C(#C)(-C)"));

		patterns.add(parser.parse("C(#C)(-H)"));
		patterns.add(parser.parse("C(#N)(-C)"));
		// Three-branch forms such as C(-C)(-C)(=O) are stricter than the two-branch forms listed
		// after them, such as C(-C)(=O). A molecule matching the first also matches the second,
		// but not always the reverse.
		patterns.add(parser.parse("C(-C)(-C)(=C)"));
		patterns.add(parser.parse("C(-C)(-C)(=N)"));
		patterns.add(parser.parse("C(-C)(-C)(=O)"));
		patterns.add(parser.parse("C(-C)(-Cl)(=O)"));
		patterns.add(parser.parse("C(-C)(-H)(=C)"));
		patterns.add(parser.parse("C(-C)(-H)(=N)"));
		patterns.add(parser.parse("C(-C)(-H)(=O)"));
		patterns.add(parser.parse("C(-C)(-N)(=C)"));

		patterns.add(parser.parse("C(-C)(-N)(=N)"));
		patterns.add(parser.parse("C(-C)(-N)(=O)"));
		patterns.add(parser.parse("C(-C)(-O)(=O)"));
		patterns.add(parser.parse("C(-C)(=C)"));
		patterns.add(parser.parse("C(-C)(=N)"));
		patterns.add(parser.parse("C(-C)(=O)"));
		patterns.add(parser.parse("C(-Cl)(=O)"));
		patterns.add(parser.parse("C(-H)(-N)(=C)"));
		patterns.add(parser.parse("C(-H)(=C)"));
		patterns.add(parser.parse("C(-H)(=N)"));

		patterns.add(parser.parse("C(-H)(=O)"));
		patterns.add(parser.parse("C(-N)(=C)"));
		patterns.add(parser.parse("C(-N)(=N)"));
		patterns.add(parser.parse("C(-N)(=O)"));
		patterns.add(parser.parse("C(-O)(=O)"));
		// Nitrogen, phosphorus and sulfur centres with one single and one double bond close this
		// group. In S(=O)(=O), two separate oxygens must each be double-bonded to the same sulfur.
		patterns.add(parser.parse("N(-C)(=C)"));
		patterns.add(parser.parse("N(-C)(=O)"));
		patterns.add(parser.parse("N(-O)(=O)"));
		patterns.add(parser.parse("P(-O)(=O)"));
		patterns.add(parser.parse("S(-C)(=O)"));

		patterns.add(parser.parse("S(-O)(=O)"));
		patterns.add(parser.parse("S(=O)(=O)"));
		// Linear paths with every bond spelled out and no branches. A pattern is a graph, not a
		// direction, so C-C-C#C and C#C-C-C describe the same match.
		patterns.add(parser.parse("C-C-C#C"));
		patterns.add(parser.parse("O-C-C=N"));
		patterns.add(parser.parse("O-C-C=O"));
		// [#1] is a bracket atom chosen by atomic number, here 1, hydrogen. It is joined to the
		// path like any other atom.
		patterns.add(parser.parse("N:C-S-[#1]"));
		patterns.add(parser.parse("N-C-C=C"));
		patterns.add(parser.parse("O=S-C-C"));
		patterns.add(parser.parse("N#C-C=C"));
		patterns.add(parser.parse("C=N-N-C"));

		patterns.add(parser.parse("O=S-C-N"));
		// S-S-C:C mixes bond types along one path: two single bonds, then an aromatic one, so only
		// the last pair of carbons must be aromatic-bonded.
		patterns.add(parser.parse("S-S-C:C"));
		patterns.add(parser.parse("C:C-C=C"));
		patterns.add(parser.parse("S:C:C:C"));
		patterns.add(parser.parse("C:N:C-C"));
		patterns.add(parser.parse("S-C:N:C"));
		patterns.add(parser.parse("S:C:C:N"));
		patterns.add(parser.parse("S-C=N-C"));
		patterns.add(parser.parse("C-O-C=C"));
		patterns.add(parser.parse("N-N-C:C"));

		patterns.add(parser.parse("S-C=N-[#1]"));
		patterns.add(parser.parse("S-C-S-C"));
		patterns.add(parser.parse("C:S:C-C"));
		patterns.add(parser.parse("O-S-C:C"));
		patterns.add(parser.parse("C:N-C:C"));
		patterns.add(parser.parse("N-S-C:C"));
		patterns.add(parser.parse("N-C:N:C"));
		patterns.add(parser.parse("N:C:C:N"));
		patterns.add(parser.parse("N-C:N:N"));
		patterns.add(parser.parse("N-C=N-C"));

		patterns.add(parser.parse("N-C=N-[#1]"));
		patterns.add(parser.parse("N-C-S-C"));
		patterns.add(parser.parse("C-C-C=C"));
		patterns.add(parser.parse("C-N:C-[#1]"));
		patterns.add(parser.parse("N-C:O:C"));
		patterns.add(parser.parse("O=C-C:C"));
		patterns.add(parser.parse("O=C-C:N"));
		patterns.add(parser.parse("C-N-C:C"));
		patterns.add(parser.parse("N:N-C-[#1]"));
		patterns.add(parser.parse("O-C:C:N"));

		patterns.add(parser.parse("O-C=C-C"));
		patterns.add(parser.parse("N-C:C:N"));
		patterns.add(parser.parse("C-S-C:C"));
		patterns.add(parser.parse("Cl-C:C-C"));
		patterns.add(parser.parse("N-C=C-[#1]"));
		patterns.add(parser.parse("Cl-C:C-[#1]"));
		patterns.add(parser.parse("N:C:N-C"));
		patterns.add(parser.parse("Cl-C:C-O"));
		patterns.add(parser.parse("C-C:N:C"));
		patterns.add(parser.parse("C-C-S-C"));

		patterns.add(parser.parse("S=C-N-C"));
		patterns.add(parser.parse("Br-C:C-C"));
		patterns.add(parser.parse("[#1]-N-N-[#1]"));
		patterns.add(parser.parse("S=C-N-[#1]"));
		// [As] in brackets names arsenic. With only the element inside the brackets, charge and
		// hydrogen count are left open.
		patterns.add(parser.parse("C-[As]-O-[#1]"));
		patterns.add(parser.parse("S:C:C-[#1]"));
		patterns.add(parser.parse("O-N-C-C"));
		patterns.add(parser.parse("N-N-C-C"));
		patterns.add(parser.parse("[#1]-C=C-[#1]"));
		patterns.add(parser.parse("N-N-C-N"));

		patterns.add(parser.parse("O=C-N-N"));
		patterns.add(parser.parse("N=C-N-C"));
		patterns.add(parser.parse("C=C-C:C"));
		patterns.add(parser.parse("C:N-C-[#1]"));
		patterns.add(parser.parse("C-N-N-[#1]"));
		patterns.add(parser.parse("N:C:C-C"));
		patterns.add(parser.parse("C-C=C-C"));
		patterns.add(parser.parse("[As]-C:C-[#1]"));
		patterns.add(parser.parse("Cl-C:C-Cl"));
		patterns.add(parser.parse("C:C:N-[#1]"));

		patterns.add(parser.parse("[#1]-N-C-[#1]"));
		patterns.add(parser.parse("Cl-C-C-Cl"));
		patterns.add(parser.parse("N:C-C:C"));
		patterns.add(parser.parse("S-C:C-C"));
		patterns.add(parser.parse("S-C:C-[#1]"));
		patterns.add(parser.parse("S-C:C-N"));
		patterns.add(parser.parse("S-C:C-O"));
		patterns.add(parser.parse("O=C-C-C"));
		patterns.add(parser.parse("O=C-C-N"));
		patterns.add(parser.parse("O=C-C-O"));

		patterns.add(parser.parse("N=C-C-C"));
		patterns.add(parser.parse("N=C-C-[#1]"));
		patterns.add(parser.parse("C-N-C-[#1]"));
		patterns.add(parser.parse("O-C:C-C"));
		patterns.add(parser.parse("O-C:C-[#1]"));
		patterns.add(parser.parse("O-C:C-N"));
		patterns.add(parser.parse("O-C:C-O"));
		patterns.add(parser.parse("N-C:C-C"));
		patterns.add(parser.parse("N-C:C-[#1]"));
		patterns.add(parser.parse("N-C:C-N"));

		patterns.add(parser.parse("O-C-C:C"));
		patterns.add(parser.parse("N-C-C:C"));
		patterns.add(parser.parse("Cl-C-C-C"));
		patterns.add(parser.parse("Cl-C-C-O"));
		patterns.add(parser.parse("C:C-C:C"));
		patterns.add(parser.parse("O=C-C=C"));
		patterns.add(parser.parse("Br-C-C-C"));
		patterns.add(parser.parse("N=C-C=C"));
		patterns.add(parser.parse("C=C-C-C"));
		patterns.add(parser.parse("N:C-O-[#1]"));

		patterns.add(parser.parse("O=N-C:C"));
		patterns.add(parser.parse("O-C-N-[#1]"));
		patterns.add(parser.parse("N-C-N-C"));
		patterns.add(parser.parse("Cl-C-C=O"));
		patterns.add(parser.parse("Br-C-C=O"));
		patterns.add(parser.parse("O-C-O-C"));
		patterns.add(parser.parse("C=C-C=C"));
		patterns.add(parser.parse("C:C-O-C"));
		patterns.add(parser.parse("O-C-C-N"));
		patterns.add(parser.parse("O-C-C-O"));

		patterns.add(parser.parse("N#C-C-C"));
		patterns.add(parser.parse("N-C-C-N"));
		patterns.add(parser.parse("C:C-C-C"));
		// Both ends are hydrogen by atomic number: a carbon carrying a hydrogen, single-bonded to
		// an oxygen that also carries a hydrogen.
		patterns.add(parser.parse("[#1]-C-O-[#1]"));
		patterns.add(parser.parse("N:C:N:C"));
		patterns.add(parser.parse("O-C-C=C"));
		// Five-atom paths begin here. A molecule matching O-C-C:C-C also matches every shorter
		// path inside it, such as O-C-C:C, so related patterns can be set together.
		patterns.add(parser.parse("O-C-C:C-C"));
		patterns.add(parser.parse("O-C-C:C-O"));
		patterns.add(parser.parse("N=C-C:C-[#1]"));
		patterns.add(parser.parse("C:C-N-C:C"));

		patterns.add(parser.parse("C-C:C-C:C"));
		patterns.add(parser.parse("O=C-C-C-C"));
		patterns.add(parser.parse("O=C-C-C-N"));
		patterns.add(parser.parse("O=C-C-C-O"));
		patterns.add(parser.parse("C-C-C-C-C"));
		patterns.add(parser.parse("Cl-C:C-O-C"));
		patterns.add(parser.parse("C:C-C=C-C"));
		patterns.add(parser.parse("C-C:C-N-C"));
		patterns.add(parser.parse("C-S-C-C-C"));
		patterns.add(parser.parse("N-C:C-O-[#1]"));

		patterns.add(parser.parse("O=C-C-C=O"));
		patterns.add(parser.parse("C-C:C-O-C"));
		patterns.add(parser.parse("C-C:C-O-[#1]"));
		patterns.add(parser.parse("Cl-C-C-C-C"));
		patterns.add(parser.parse("N-C-C-C-C"));
		patterns.add(parser.parse("N-C-C-C-N"));
		patterns.add(parser.parse("C-O-C-C=C"));
		patterns.add(parser.parse("C:C-C-C-C"));
		patterns.add(parser.parse("N=C-N-C-C"));
		patterns.add(parser.parse("O=C-C-C:C"));

		patterns.add(parser.parse("Cl-C:C:C-C"));
		patterns.add(parser.parse("[#1]-C-C=C-[#1]"));
		patterns.add(parser.parse("N-C:C:C-C"));
		patterns.add(parser.parse("N-C:C:C-N"));
		patterns.add(parser.parse("O=C-C-N-C"));
		patterns.add(parser.parse("C-C:C:C-C"));
		patterns.add(parser.parse("C-O-C-C:C"));
		patterns.add(parser.parse("O=C-C-O-C"));
		patterns.add(parser.parse("O-C:C-C-C"));
		patterns.add(parser.parse("N-C-C-C:C"));

		patterns.add(parser.parse("C-C-C-C:C"));
		patterns.add(parser.parse("Cl-C-C-N-C"));
		patterns.add(parser.parse("C-O-C-O-C"));
		patterns.add(parser.parse("N-C-C-N-C"));
		patterns.add(parser.parse("N-C-O-C-C"));
		patterns.add(parser.parse("C-N-C-C-C"));
		patterns.add(parser.parse("C-C-O-C-C"));
		patterns.add(parser.parse("N-C-C-O-C"));
		// Five atoms joined by four aromatic bonds in a row, needing an aromatic run that includes
		// two adjacent nitrogens.
		patterns.add(parser.parse("C:C:N:N:C"));
		patterns.add(parser.parse("C-C-C-O-[#1]"));

		patterns.add(parser.parse("C:C-C-C:C"));
		patterns.add(parser.parse("O-C-C=C-C"));
		patterns.add(parser.parse("C:C-O-C-C"));
		patterns.add(parser.parse("N-C:C:C:N"));
		patterns.add(parser.parse("O=C-O-C:C"));
		patterns.add(parser.parse("O=C-C:C-C"));
		patterns.add(parser.parse("O=C-C:C-N"));
		patterns.add(parser.parse("O=C-C:C-O"));
		patterns.add(parser.parse("C-O-C:C-C"));
		// A double bond to bracketed arsenic, then a single bond into a run of three
		// aromatic-bonded carbons.
		patterns.add(parser.parse("O=[As]-C:C:C"));

		patterns.add(parser.parse("C-N-C-C:C"));
		patterns.add(parser.parse("S-C:C:C-N"));
		patterns.add(parser.parse("O-C:C-O-C"));
		patterns.add(parser.parse("O-C:C-O-[#1]"));
		patterns.add(parser.parse("C-C-O-C:C"));
		patterns.add(parser.parse("N-C-C:C-C"));
		patterns.add(parser.parse("C-C-C:C-C"));
		patterns.add(parser.parse("N-N-C-N-[#1]"));
		patterns.add(parser.parse("C-N-C-N-C"));
		patterns.add(parser.parse("O-C-C-C-C"));

		patterns.add(parser.parse("O-C-C-C-N"));
		patterns.add(parser.parse("O-C-C-C-O"));
		patterns.add(parser.parse("C=C-C-C-C"));
		patterns.add(parser.parse("O-C-C-C=C"));
		patterns.add(parser.parse("O-C-C-C=O"));
		patterns.add(parser.parse("[#1]-C-C-N-[#1]"));
		patterns.add(parser.parse("C-C=N-N-C"));
		patterns.add(parser.parse("O=C-N-C-C"));
		patterns.add(parser.parse("O=C-N-C-[#1]"));
		patterns.add(parser.parse("O=C-N-C-N"));

		patterns.add(parser.parse("O=N-C:C-N"));
		patterns.add(parser.parse("O=N-C:C-O"));
		patterns.add(parser.parse("O=C-N-C=O"));
		patterns.add(parser.parse("O-C:C:C-C"));
		patterns.add(parser.parse("O-C:C:C-N"));
		patterns.add(parser.parse("O-C:C:C-O"));
		patterns.add(parser.parse("N-C-N-C-C"));
		patterns.add(parser.parse("O-C-C-C:C"));
		patterns.add(parser.parse("C-C-N-C-C"));
		patterns.add(parser.parse("C-N-C:C-C"));

		patterns.add(parser.parse("C-C-S-C-C"));
		patterns.add(parser.parse("O-C-C-N-C"));
		patterns.add(parser.parse("C-C=C-C-C"));
		patterns.add(parser.parse("O-C-O-C-C"));
		patterns.add(parser.parse("O-C-C-O-C"));
		patterns.add(parser.parse("O-C-C-O-[#1]"));
		patterns.add(parser.parse("C-C=C-C=C"));
		patterns.add(parser.parse("N-C:C-C-C"));
		patterns.add(parser.parse("C=C-C-O-C"));
		patterns.add(parser.parse("C=C-C-O-[#1]"));

		patterns.add(parser.parse("C-C:C-C-C"));
		patterns.add(parser.parse("Cl-C:C-C=O"));
		patterns.add(parser.parse("Br-C:C:C-C"));
		patterns.add(parser.parse("O=C-C=C-C"));
		patterns.add(parser.parse("O=C-C=C-[#1]"));
		patterns.add(parser.parse("O=C-C=C-N"));
		patterns.add(parser.parse("N-C-N-C:C"));
		patterns.add(parser.parse("Br-C-C-C:C"));
		patterns.add(parser.parse("N#C-C-C-C"));
		patterns.add(parser.parse("C-C=C-C:C"));

		patterns.add(parser.parse("C-C-C=C-C"));
		// Six-atom chains: C-C-C-C-C-C needs six carbons linked by five single bonds. Nothing in
		// the pattern keeps chain atoms out of rings, so a ring path can match as well as an open
		// chain.
		patterns.add(parser.parse("C-C-C-C-C-C"));
		patterns.add(parser.parse("O-C-C-C-C-C"));
		patterns.add(parser.parse("O-C-C-C-C-O"));
		patterns.add(parser.parse("O-C-C-C-C-N"));
		patterns.add(parser.parse("N-C-C-C-C-C"));
		patterns.add(parser.parse("O=C-C-C-C-C"));
		patterns.add(parser.parse("O=C-C-C-C-N"));
		patterns.add(parser.parse("O=C-C-C-C-O"));
		patterns.add(parser.parse("O=C-C-C-C=O"));

		// Seven-atom chains, built as the six-atom ones with one more single-bonded atom.
		patterns.add(parser.parse("C-C-C-C-C-C-C"));
		patterns.add(parser.parse("O-C-C-C-C-C-C"));
		patterns.add(parser.parse("O-C-C-C-C-C-O"));
		patterns.add(parser.parse("O-C-C-C-C-C-N"));
		patterns.add(parser.parse("O=C-C-C-C-C-C"));
		patterns.add(parser.parse("O=C-C-C-C-C-O"));
		patterns.add(parser.parse("O=C-C-C-C-C=O"));
		patterns.add(parser.parse("O=C-C-C-C-C-N"));
		patterns.add(parser.parse("C-C-C-C-C-C-C-C"));
		// Trace: the atoms read C1-C2-C3-C4-C5-C6(C7)-C8. C6 bonds to C5, to the branch C7 and
		// onward to C8, so it has three carbon neighbours. There are eight atoms and seven bonds,
		// as in the straight chain above, but the last two atoms both hang on C6.
		patterns.add(parser.parse("C-C-C-C-C-C(C)-C"));

		patterns.add(parser.parse("O-C-C-C-C-C-C-C"));
		patterns.add(parser.parse("O-C-C-C-C-C(C)-C"));
		patterns.add(parser.parse("O-C-C-C-C-C-O-C"));
		patterns.add(parser.parse("O-C-C-C-C-C(O)-C"));
		patterns.add(parser.parse("O-C-C-C-C-C-N-C"));
		patterns.add(parser.parse("O-C-C-C-C-C(N)-C"));
		patterns.add(parser.parse("O=C-C-C-C-C-C-C"));
		patterns.add(parser.parse("O=C-C-C-C-C(O)-C"));
		// The branch carries its own bond symbol, so the sixth atom has a double-bonded oxygen as
		// well as single-bonded chain neighbours on both sides.
		patterns.add(parser.parse("O=C-C-C-C-C(=O)-C"));
		patterns.add(parser.parse("O=C-C-C-C-C(N)-C"));

		// Branched carbon skeletons. In C-C(C)(C)-C-C, the second atom has four carbon neighbours:
		// the first atom, the two branches and the next chain carbon.
		patterns.add(parser.parse("C-C(C)-C-C"));
		patterns.add(parser.parse("C-C(C)-C-C-C"));
		patterns.add(parser.parse("C-C-C(C)-C-C"));
		patterns.add(parser.parse("C-C(C)(C)-C-C"));
		patterns.add(parser.parse("C-C(C)-C(C)-C"));
		// Disubstituted aromatic six-rings: lower-case c is aromatic carbon, and the digit 1 opens
		// a ring closed by the final c1. In Cc1ccc(O)cc1, the methyl sits on the first ring atom
		// and the branch O on the fourth, a 1,4 pair. Substituents come from C, O, S, N, Cl and
		// Br, each unordered pair once with repeats allowed, giving 6+5+4+3+2+1 = 21 lines for
		// this placement.
		patterns.add(parser.parse("Cc1ccc(C)cc1"));
		patterns.add(parser.parse("Cc1ccc(O)cc1"));
		patterns.add(parser.parse("Cc1ccc(S)cc1"));
		patterns.add(parser.parse("Cc1ccc(N)cc1"));
		patterns.add(parser.parse("Cc1ccc(Cl)cc1"));

		patterns.add(parser.parse("Cc1ccc(Br)cc1"));
		patterns.add(parser.parse("Oc1ccc(O)cc1"));
		patterns.add(parser.parse("Oc1ccc(S)cc1"));
		patterns.add(parser.parse("Oc1ccc(N)cc1"));
		patterns.add(parser.parse("Oc1ccc(Cl)cc1"));
		patterns.add(parser.parse("Oc1ccc(Br)cc1"));
		patterns.add(parser.parse("Sc1ccc(S)cc1"));
		patterns.add(parser.parse("Sc1ccc(N)cc1"));
		patterns.add(parser.parse("Sc1ccc(Cl)cc1"));
		patterns.add(parser.parse("Sc1ccc(Br)cc1"));

		patterns.add(parser.parse("Nc1ccc(N)cc1"));
		patterns.add(parser.parse("Nc1ccc(Cl)cc1"));
		patterns.add(parser.parse("Nc1ccc(Br)cc1"));
		patterns.add(parser.parse("Clc1ccc(Cl)cc1"));
		patterns.add(parser.parse("Clc1ccc(Br)cc1"));
		patterns.add(parser.parse("Brc1ccc(Br)cc1"));
		// Same 21 pairs with the second substituent on the third ring atom, c1cc(X)ccc1, a 1,3
		// arrangement; a match at one placement does not imply a match at another.
		patterns.add(parser.parse("Cc1cc(C)ccc1"));
		patterns.add(parser.parse("Cc1cc(O)ccc1"));
		patterns.add(parser.parse("Cc1cc(S)ccc1"));
		patterns.add(parser.parse("Cc1cc(N)ccc1"));

		patterns.add(parser.parse("Cc1cc(Cl)ccc1"));
		patterns.add(parser.parse("Cc1cc(Br)ccc1"));
		patterns.add(parser.parse("Oc1cc(O)ccc1"));
		patterns.add(parser.parse("Oc1cc(S)ccc1"));
		patterns.add(parser.parse("Oc1cc(N)ccc1"));
		patterns.add(parser.parse("Oc1cc(Cl)ccc1"));
		patterns.add(parser.parse("Oc1cc(Br)ccc1"));
		patterns.add(parser.parse("Sc1cc(S)ccc1"));
		patterns.add(parser.parse("Sc1cc(N)ccc1"));
		patterns.add(parser.parse("Sc1cc(Cl)ccc1"));

		patterns.add(parser.parse("Sc1cc(Br)ccc1"));
		patterns.add(parser.parse("Nc1cc(N)ccc1"));
		patterns.add(parser.parse("Nc1cc(Cl)ccc1"));
		patterns.add(parser.parse("Nc1cc(Br)ccc1"));
		patterns.add(parser.parse("Clc1cc(Cl)ccc1"));
		patterns.add(parser.parse("Clc1cc(Br)ccc1"));
		patterns.add(parser.parse("Brc1cc(Br)ccc1"));
		// Same 21 pairs on adjacent ring atoms: in c1c(X)cccc1 the branch sits on the second ring
		// atom, a 1,2 arrangement.
		patterns.add(parser.parse("Cc1c(C)cccc1"));
		patterns.add(parser.parse("Cc1c(O)cccc1"));
		patterns.add(parser.parse("Cc1c(S)cccc1"));

		patterns.add(parser.parse("Cc1c(N)cccc1"));
		patterns.add(parser.parse("Cc1c(Cl)cccc1"));
		patterns.add(parser.parse("Cc1c(Br)cccc1"));
		patterns.add(parser.parse("Oc1c(O)cccc1"));
		patterns.add(parser.parse("Oc1c(S)cccc1"));
		patterns.add(parser.parse("Oc1c(N)cccc1"));
		patterns.add(parser.parse("Oc1c(Cl)cccc1"));
		patterns.add(parser.parse("Oc1c(Br)cccc1"));
		patterns.add(parser.parse("Sc1c(S)cccc1"));
		patterns.add(parser.parse("Sc1c(N)cccc1"));

		patterns.add(parser.parse("Sc1c(Cl)cccc1"));
		patterns.add(parser.parse("Sc1c(Br)cccc1"));
		patterns.add(parser.parse("Nc1c(N)cccc1"));
		patterns.add(parser.parse("Nc1c(Cl)cccc1"));
		patterns.add(parser.parse("Nc1c(Br)cccc1"));
		patterns.add(parser.parse("Clc1c(Cl)cccc1"));
		patterns.add(parser.parse("Clc1c(Br)cccc1"));
		patterns.add(parser.parse("Brc1c(Br)cccc1"));
		// Saturated six-rings: upper-case C is aliphatic carbon, so these cannot match the
		// aromatic rings above. The same 21 substituent pairs repeat for 1,4, then 1,3, then 1,2
		// placements, each block in the same pair order.
		patterns.add(parser.parse("CC1CCC(C)CC1"));
		patterns.add(parser.parse("CC1CCC(O)CC1"));

		patterns.add(parser.parse("CC1CCC(S)CC1"));
		patterns.add(parser.parse("CC1CCC(N)CC1"));
		patterns.add(parser.parse("CC1CCC(Cl)CC1"));
		patterns.add(parser.parse("CC1CCC(Br)CC1"));
		patterns.add(parser.parse("OC1CCC(O)CC1"));
		patterns.add(parser.parse("OC1CCC(S)CC1"));
		patterns.add(parser.parse("OC1CCC(N)CC1"));
		patterns.add(parser.parse("OC1CCC(Cl)CC1"));
		patterns.add(parser.parse("OC1CCC(Br)CC1"));
		patterns.add(parser.parse("SC1CCC(S)CC1"));

		patterns.add(parser.parse("SC1CCC(N)CC1"));
		patterns.add(parser.parse("SC1CCC(Cl)CC1"));
		patterns.add(parser.parse("SC1CCC(Br)CC1"));
		patterns.add(parser.parse("NC1CCC(N)CC1"));
		patterns.add(parser.parse("NC1CCC(Cl)CC1"));
		patterns.add(parser.parse("NC1CCC(Br)CC1"));
		patterns.add(parser.parse("ClC1CCC(Cl)CC1"));
		patterns.add(parser.parse("ClC1CCC(Br)CC1"));
		patterns.add(parser.parse("BrC1CCC(Br)CC1"));
		// 1,3 placement on the aliphatic six-ring: in C1CC(X)CCC1 the branch is on the third ring
		// atom.
		patterns.add(parser.parse("CC1CC(C)CCC1"));

		patterns.add(parser.parse("CC1CC(O)CCC1"));
		patterns.add(parser.parse("CC1CC(S)CCC1"));
		patterns.add(parser.parse("CC1CC(N)CCC1"));
		patterns.add(parser.parse("CC1CC(Cl)CCC1"));
		patterns.add(parser.parse("CC1CC(Br)CCC1"));
		patterns.add(parser.parse("OC1CC(O)CCC1"));
		patterns.add(parser.parse("OC1CC(S)CCC1"));
		patterns.add(parser.parse("OC1CC(N)CCC1"));
		patterns.add(parser.parse("OC1CC(Cl)CCC1"));
		patterns.add(parser.parse("OC1CC(Br)CCC1"));

		patterns.add(parser.parse("SC1CC(S)CCC1"));
		patterns.add(parser.parse("SC1CC(N)CCC1"));
		patterns.add(parser.parse("SC1CC(Cl)CCC1"));
		patterns.add(parser.parse("SC1CC(Br)CCC1"));
		patterns.add(parser.parse("NC1CC(N)CCC1"));
		patterns.add(parser.parse("NC1CC(Cl)CCC1"));
		patterns.add(parser.parse("NC1CC(Br)CCC1"));
		patterns.add(parser.parse("ClC1CC(Cl)CCC1"));
		patterns.add(parser.parse("ClC1CC(Br)CCC1"));
		patterns.add(parser.parse("BrC1CC(Br)CCC1"));

		// 1,2 placement on the aliphatic six-ring: in C1C(X)CCCC1 the branch is on the second ring
		// atom.
		patterns.add(parser.parse("CC1C(C)CCCC1"));
		patterns.add(parser.parse("CC1C(O)CCCC1"));
		patterns.add(parser.parse("CC1C(S)CCCC1"));
		patterns.add(parser.parse("CC1C(N)CCCC1"));
		patterns.add(parser.parse("CC1C(Cl)CCCC1"));
		patterns.add(parser.parse("CC1C(Br)CCCC1"));
		patterns.add(parser.parse("OC1C(O)CCCC1"));
		patterns.add(parser.parse("OC1C(S)CCCC1"));
		patterns.add(parser.parse("OC1C(N)CCCC1"));
		patterns.add(parser.parse("OC1C(Cl)CCCC1"));

		patterns.add(parser.parse("OC1C(Br)CCCC1"));
		patterns.add(parser.parse("SC1C(S)CCCC1"));
		patterns.add(parser.parse("SC1C(N)CCCC1"));
		patterns.add(parser.parse("SC1C(Cl)CCCC1"));
		patterns.add(parser.parse("SC1C(Br)CCCC1"));
		patterns.add(parser.parse("NC1C(N)CCCC1"));
		patterns.add(parser.parse("NC1C(Cl)CCCC1"));
		patterns.add(parser.parse("NC1C(Br)CCCC1"));
		patterns.add(parser.parse("ClC1C(Cl)CCCC1"));
		patterns.add(parser.parse("ClC1C(Br)CCCC1"));

		patterns.add(parser.parse("BrC1C(Br)CCCC1"));
		// Five-membered aliphatic rings: C1CC(X)CC1 has five ring atoms with the branch on the
		// third, a 1,3 placement, again over the same 21 pairs.
		patterns.add(parser.parse("CC1CC(C)CC1"));
		patterns.add(parser.parse("CC1CC(O)CC1"));
		patterns.add(parser.parse("CC1CC(S)CC1"));
		patterns.add(parser.parse("CC1CC(N)CC1"));
		patterns.add(parser.parse("CC1CC(Cl)CC1"));
		patterns.add(parser.parse("CC1CC(Br)CC1"));
		patterns.add(parser.parse("OC1CC(O)CC1"));
		patterns.add(parser.parse("OC1CC(S)CC1"));
		patterns.add(parser.parse("OC1CC(N)CC1"));

		patterns.add(parser.parse("OC1CC(Cl)CC1"));
		patterns.add(parser.parse("OC1CC(Br)CC1"));
		patterns.add(parser.parse("SC1CC(S)CC1"));
		patterns.add(parser.parse("SC1CC(N)CC1"));
		patterns.add(parser.parse("SC1CC(Cl)CC1"));
		patterns.add(parser.parse("SC1CC(Br)CC1"));
		patterns.add(parser.parse("NC1CC(N)CC1"));
		patterns.add(parser.parse("NC1CC(Cl)CC1"));
		patterns.add(parser.parse("NC1CC(Br)CC1"));
		patterns.add(parser.parse("ClC1CC(Cl)CC1"));

		patterns.add(parser.parse("ClC1CC(Br)CC1"));
		patterns.add(parser.parse("BrC1CC(Br)CC1"));
		// Last block: the branch sits on the second of five ring atoms, a 1,2 placement. After
		// these 21 lines the pattern list is complete and is not changed again in this class.
		patterns.add(parser.parse("CC1C(C)CCC1"));
		patterns.add(parser.parse("CC1C(O)CCC1"));
		patterns.add(parser.parse("CC1C(S)CCC1"));
		patterns.add(parser.parse("CC1C(N)CCC1"));
		patterns.add(parser.parse("CC1C(Cl)CCC1"));
		patterns.add(parser.parse("CC1C(Br)CCC1"));
		patterns.add(parser.parse("OC1C(O)CCC1"));
		patterns.add(parser.parse("OC1C(S)CCC1"));

		patterns.add(parser.parse("OC1C(N)CCC1"));
		patterns.add(parser.parse("OC1C(Cl)CCC1"));
		patterns.add(parser.parse("OC1C(Br)CCC1"));
		patterns.add(parser.parse("SC1C(S)CCC1"));
		patterns.add(parser.parse("SC1C(N)CCC1"));
		patterns.add(parser.parse("SC1C(Cl)CCC1"));
		patterns.add(parser.parse("SC1C(Br)CCC1"));
		patterns.add(parser.parse("NC1C(N)CCC1"));
		patterns.add(parser.parse("NC1C(Cl)CCC1"));
		patterns.add(parser.parse("NC1C(Br)CCC1"));

		patterns.add(parser.parse("ClC1C(Cl)CCC1"));
		patterns.add(parser.parse("ClC1C(Br)CCC1"));
		patterns.add(parser.parse("BrC1C(Br)CCC1"));

		
		// build final citation
		citation = new Reference
				(ReferenceType.WEBSITE);
		// Each setter fills one field of the same object. The date arrives as three separate
		// calls: day as an int, month as a Month enum constant and year as an int.
		citation.setTitle("PubChem Substructure Fingerprint V1.3");
		citation.setUrl("ftp://ftp.ncbi.nlm.nih.gov/pubchem/specifications/pubchem_fingerprints.txt");
		citation.setDay(16);
		citation.setMonth(Month.NOVEMBER);
		citation.setYear(2014);
	}
}
