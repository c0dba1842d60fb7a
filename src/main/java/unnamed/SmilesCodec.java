/*
 * Reads a SMILES line into atoms and bonds, and supplies the atom, bond and ring-closure text when
 * writing one. parseLine walks the string once, building atoms through kind and the inherited bond
 * helpers while recording three maps: neighbour order, chirality sense and direction marks. finish
 * then uses those maps with the atoms' coordinates to settle hydrogen counts, turn chirality into
 * wedges and mirror double bonds whose drawing disagrees with their marks. On writing,
 * layoutCoordinates stores "smiles_chirality" and "smiles_direction" properties, and writeAtom and
 * writeBond remove each one as they emit it.
 */
package unnamed;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import javax.vecmath.Point3f;

/**
 * Reads and writes SMILES line notation: organic-subset and bracket atoms, bonds, branches, ring
 * closures and dot-separated fragments. Aromatic (lower-case) atoms are joined by aromatic bonds.
 * Stereo is read as wedges and double bond geometry placed on the layout, and written from them:
 * '@' and '@@' for drawn stereocentres, '/' and '\\' for drawn double bonds when the implied double
 * bond stereo option is on.
 */
public final class SmilesCodec extends AbstractChemCodec {

    /** Each atom's neighbours in the order the string gives them; a chiral atom stands for its own hydrogen. */
    private final HashMap<Atom3, ArrayList<Atom3>> neighbours = new HashMap<>();
    /** The chiral atoms read, true for '@'. */
    private final HashMap<Atom3, Boolean> chirality = new HashMap<>();
    /** The single bonds read with a direction mark, as [lower atom, upper atom]. */
    private final HashMap<Bond2, Atom3[]> directions = new HashMap<>();
    /**
     * For each open ring number, the position in the opening atom's neighbour list of the null
     * placeholder that the closing atom later fills, so neighbour order follows the string; see
     * the trace at the ring-number branch.
     */
    private final HashMap<Integer, Integer> ringSlots = new HashMap<>();

    public SmilesCodec() {
        // Whether stereo is read or written follows the user preference at the time the codec is
        // built.
        stereoEnabled = Preferences.fileSmilesIncludeStereochemistry.value;
    }

    public static final Citation citation1 = cite("Weininger, D.", "SMILES, a Chemical Language and Information System. 1. Introduction to Methodology and Encoding Rules", 1988, 28, 31, 36);
    public static final Citation citation2 = cite("Weininger, D.; Weininger, A.; Weininger, J. L.", "SMILES. 2. Algorithm for Generation of Unique SMILES Notation", 1989, 29, 97, 101);
    public static final Citation citation3 = cite("Weininger, D.", "SMILES. 3. DEPICT. Graphical Depiction of Chemical Structures", 1990, 30, 237, 243);
    public static final Citation citation4 = new Citation(ReferenceType.WEBSITE);

    static {
        citation4.setTitle("OpenSMILES Specification");
        citation4.setUrl("http://opensmiles.org/opensmiles.html");
    }

    /**
     * Every citation built here is a journal article in the same journal.
     */
    private static Citation cite(String authors, String title, int year, int volume, int first, int last) {
        Citation citation = new Citation(ReferenceType.JOURNAL_ARTICLE);
        citation.setAuthor(authors);
        citation.setTitle(title);
        citation.setContainer("J. Chem. Inf. Comput. Sci.");
        citation.setYear(year);
        citation.setVolume(volume);
        citation.setFirstPage(first);
        citation.setLastPage(last);
        return citation;
    }

    /**
     * Also decides on writing whether an atom may go without brackets.
     */
    private static final List<String> ORGANIC = Arrays.asList("B", "C", "N", "O", "P", "S", "F", "Cl", "Br", "I");
    private static final List<String> AROMATIC = Arrays.asList("b", "c", "n", "o", "p", "s", "se", "as");

    @Override
    protected void parseLine(StringReader in) throws IOException {
        StringBuilder text = new StringBuilder();
        // The whole reader is taken in before the first blank is looked for.
        for (int c; (c = in.read()) != -1;) {
            text.append((char) c);
        }
        // A SMILES ends at the first blank; a name may follow it on the line.
        String line = text.toString().trim().split("\\s", 2)[0];
        // Atoms written lower-case; a missing bond symbol between two of them means a resonance
        // bond.
        HashSet<Atom3> aromatic = new HashSet<>();
        ArrayDeque<Atom3> branches = new ArrayDeque<>();
        Atom3 last = null;
        // bond is the pending bond type (null means chosen from aromaticity), direction the
        // pending '/' or '\\' or 0.
        BondType bond = null;
        char direction = 0;
        for (int i = 0; i < line.length(); i++) {
            char c = line.charAt(i);
            if (c == '(') {
                // Branch errors are recorded as messages and reading goes on.
                if (last == null) {
                    addMessage(new ParseMessage("A branch opens before any atom", 0, i));
                } else {
                    branches.push(last);
                }
            } else if (c == ')') {
                if (branches.isEmpty()) {
                    addMessage(new ParseMessage("A branch closes that was never opened", 0, i));
                } else {
                    last = branches.pop();
                }
            } else if (c == dotChar) {
                // A dot starts a new fragment with no pending bond.
                last = null;
                bond = null;
            } else if (c == singleBondChar || c == '/' || c == '\\') {
                bond = BondType.SINGLE;
                // A plain single bond symbol clears any direction; '/' and '\\' are single bonds
                // that also keep their direction.
                direction = c == singleBondChar ? 0 : c;
            } else if (c == doubleBondChar) {
                bond = BondType.DOUBLE;
            } else if (c == tripleBondChar) {
                bond = BondType.TRIPLE;
            } else if (c == '$') {
                bond = BondType.QUADRUPLE;
            } else if (c == aromaticBondChar) {
                bond = BondType.RESONANCE;
            } else if (Character.isDigit(c) || c == '%') {
                int number;
                if (c == '%') {
                    if (i + 2 >= line.length() || !Character.isDigit(line.charAt(i + 1)) || !Character.isDigit(line.charAt(i + 2))) {
                        // Only the '%' is skipped, so "%1" is reported and its '1' then read as
                        // ring number 1.
                        addMessage(new ParseMessage("A ring number after % needs two digits", 0, i));
                        continue;
                    }
                    number = Integer.parseInt(line.substring(i + 1, i + 3));
                    i += 2;
                } else {
                    number = c - '0';
                }
                if (last == null) {
                    addMessage(new ParseMessage("A ring number comes before any atom", 0, i));
                } else {
                    // Without a written bond, the ring bond is resonance when this atom is
                    // aromatic and the waiting atom is too; at an opening openRingAromatic is
                    // true, so only this atom decides. In "c1ccccc1" the closure is resonance.
                    BondType type = bond != null ? bond : aromatic.contains(last) && openRingAromatic(number, aromatic) ? BondType.RESONANCE : BondType.SINGLE;
                    ArrayList open = (ArrayList) openRingBonds.get(number);
                    // Trace for "C1CC1": the opening puts null in the first carbon's list at slot
                    // 0; the closing adds the first carbon to the third's list and then writes the
                    // third into slot 0, giving the first carbon [third, second].
                    neighbours.computeIfAbsent(last, k -> new ArrayList<>()).add(open == null ? null : (Atom3) open.get(0));
                    if (open == null) {
                        ringSlots.put(number, neighbours.get(last).size() - 1);
                    } else if (ringSlots.containsKey(number)) {
                        neighbours.get(open.get(0)).set(ringSlots.remove(number), last);
                    }
                    addBond(true, number, last, type, i);
                }
                bond = null;
                direction = 0;
            } else if (c == '[' || Character.isLetter(c) || c == '*') {
                Atom3 atom;
                int start = i;
                boolean isAromatic;
                if (c == '[') {
                    int end = line.indexOf(']', i);
                    if (end < 0) {
                        addMessage(new ParseMessage("A bracket atom is not closed", 0, i));
                        // The rest of the line is not read once a bracket is left open.
                        break;
                    }
                    String inside = line.substring(i + 1, end);
                    i = end;
                    atom = bracketAtom(inside, start);
                    if (atom == null) {
                        // The bad atom was reported; last stays as it was, so the next atom bonds
                        // to the one before it.
                        continue;
                    }
                    // The aromatic flag travels in a property and is removed here so it does not
                    // stay on the atom.
                    isAromatic = atom.getProperties().remove("smiles_aromatic") != null;
                } else {
                    // Outside brackets only Cl and Br are two letters, so "Sc" is read as S
                    // followed by aromatic c.
                    String symbol = line.startsWith("Cl", i) || line.startsWith("Br", i) ? line.substring(i, i + 2) : Character.toString(c);
                    i += symbol.length() - 1;
                    isAromatic = AROMATIC.contains(symbol);
                    if (c == '*') {
                        // Decided after isAromatic, so '*' is never aromatic; it becomes the
                        // symbol R.
                        symbol = "R";
                    } else if (!ORGANIC.contains(symbol) && !isAromatic) {
                        addMessage(new ParseMessage("Unknown element " + symbol + " outside brackets", 0, start));
                        continue;
                    }
                    // An aromatic symbol is raised for the element, as "c" becomes "C".
                    atom = newAtom(isAromatic ? Character.toUpperCase(symbol.charAt(0)) + symbol.substring(1) : symbol);
                }
                if (isAromatic) {
                    aromatic.add(atom);
                }
                if (last != null) {
                    // Same rule as ring bonds: resonance only when both atoms are aromatic and no
                    // symbol was written.
                    BondType type = bond != null ? bond : isAromatic && aromatic.contains(last) ? BondType.RESONANCE : BondType.SINGLE;
                    Bond2 chainBond = kind.createTypedBond(last, atom, type);
                    parsedBonds.add(chainBond);
                    categorizeBond(chainBond);
                    neighbours.computeIfAbsent(last, k -> new ArrayList<>()).add(atom);
                    neighbours.computeIfAbsent(atom, k -> new ArrayList<>()).add(last);
                    if (direction != 0) {
                        // Stored as [lower atom, upper atom]: in "F/C" the '/' puts C above F,
                        // while '\\' swaps the pair.
                        directions.put(chainBond, direction == '/' ? new Atom3[] { last, atom } : new Atom3[] { atom, last });
                    }
                }
                // A chiral atom with one bracket hydrogen lists itself to stand for that hydrogen;
                // since the bond to the previous atom was added just before, the hydrogen sits
                // right after the preceding atom, where SMILES places it.
                if (chirality.containsKey(atom) && atom.getExplicitHydrogens() == 1) {
                    neighbours.computeIfAbsent(atom, k -> new ArrayList<>()).add(atom);
                }
                last = atom;
                bond = null;
                direction = 0;
            } else if (!Character.isWhitespace(c)) {
                addMessage(new ParseMessage("Unknown character " + c, 0, i));
            }
        }
        if (!branches.isEmpty()) {
            // Only branches are checked here; a ring number left open is not reported by this
            // method.
            addMessage(new ParseMessage("There are unclosed branches", 0, line.length()));
        }
    }

    /** Whether the atom waiting to close the ring number is aromatic. */
    private boolean openRingAromatic(int number, HashSet<Atom3> aromatic) {
        ArrayList open = (ArrayList) openRingBonds.get(number);
        // True when the number is not open yet, which leaves the decision to the current atom.
        return open == null || aromatic.contains(open.get(0));
    }

    private Atom3 newAtom(String symbol) {
        // Atoms are made at the origin; finish works with the coordinates they have by then.
        Atom3 atom = kind.createLabeledAtom(symbol, new Point3f());
        categorizeAtom(atom);
        return atom;
    }

    /** [isotope symbol chirality hydrogens charge class], e.g. [13CH3+] or [nH]. */
    private Atom3 bracketAtom(String inside, int index) {
        int p = 0;
        int isotope = 0;
        // Leading digits build the isotope, e.g. 13 in [13CH3+].
        while (p < inside.length() && Character.isDigit(inside.charAt(p))) {
            isotope = isotope * 10 + inside.charAt(p++) - '0';
        }
        if (p >= inside.length() || !(Character.isLetter(inside.charAt(p)) || inside.charAt(p) == '*')) {
            addMessage(new ParseMessage("A bracket atom has no element", 0, index));
            return null;
        }
        int s = p++;
        // A lower-case letter after the first joins the symbol, so [Cl] and [se] are two-letter
        // symbols, while in [cH] the capital H is left as the hydrogen count.
        if (inside.charAt(s) != '*' && p < inside.length() && Character.isLowerCase(inside.charAt(p))) {
            p++;
        }
        String symbol = inside.substring(s, p);
        boolean isAromatic = Character.isLowerCase(symbol.charAt(0));
        symbol = symbol.equals("*") ? "R" : Character.toUpperCase(symbol.charAt(0)) + symbol.substring(1);
        int ats = 0;
        // One '@' records true and two record false; any other count records no chirality.
        while (p < inside.length() && inside.charAt(p) == '@') {
            p++;
            ats++;
        }
        int hydrogens = 0;
        if (p < inside.length() && inside.charAt(p) == 'H') {
            p++;
            hydrogens = 1;
            // Only a single digit is read after H, so H12 would leave the 2 as unread text.
            if (p < inside.length() && Character.isDigit(inside.charAt(p))) {
                hydrogens = inside.charAt(p++) - '0';
            }
        }
        int charge = 0;
        while (p < inside.length() && (inside.charAt(p) == '+' || inside.charAt(p) == '-')) {
            int sign = inside.charAt(p++) == '+' ? 1 : -1;
            int n = 0;
            while (p < inside.length() && Character.isDigit(inside.charAt(p))) {
                n = n * 10 + inside.charAt(p++) - '0';
            }
            // Repeated signs add up: "++" and "+2" both give +2, and "+-" gives 0.
            charge += sign * (n == 0 ? 1 : n);
        }
        String atomClass = null;
        if (p < inside.length() && inside.charAt(p) == ':') {
            // Everything after ':' is kept as the class text; any other leftover text gives a
            // message but the atom is still made.
            atomClass = inside.substring(p + 1);
        } else if (p < inside.length()) {
            addMessage(new ParseMessage("Bracket atom " + inside + " is not understood", 1, index));
        }
        Atom3 atom = newAtom(symbol);
        if (isotope != 0) {
            atom.setIsotope(isotope);
        }
        if (charge != 0) {
            atom.setFormalCharge(charge);
        }
        // Set even when zero; finish later decides whether the given count is kept.
        atom.setExplicitHydrogens(hydrogens);
        if (atomClass != null) {
            atom.getProperties().put("smiles_atomMap", atomClass);
        }
        if (isAromatic) {
            atom.getProperties().put("smiles_aromatic", "true");
        }
        if (ats == 1 || ats == 2) {
            chirality.put(atom, ats == 1);
        }
        return atom;
    }

    /**
     * The hydrogens come from the string: organic atoms by valence, bracket atoms as given, a given
     * count kept, as the SLN and InChI readers keep theirs, only where the valence gives another
     * (or can't tell, as on an aromatic [nH] before its ring is resolved). The
     * stereo read is placed on the layout: a wedge or hash at each chiral atom, and each marked
     * double bond's far side reflected where the layout drew it the other way round.
     */
    @Override
    protected void finish() {
        // The valence's count is read with the hydrogens unset; a given count is kept only where
        // it differs or the atom carries the resonance property. [CH4] gives 4 and valence gives
        // 4, so it returns to -1; [CH2] keeps 2.
        for (Atom3 atom : (ArrayList<Atom3>) atoms) {
            int given = atom.getExplicitHydrogens();
            atom.setExplicitHydrogens(-1);
            if (given != atom.getImplicitHydrogens() || atom.getProperties().containsKey("EXPLICIT_COORD_RESONANCE")) {
                atom.setExplicitHydrogens(given);
            }
        }
        for (Atom3 center : chirality.keySet()) {
            ArrayList<Atom3> order = neighbours.get(center);
            Bond2 wedge = null;
            for (Bond2 b : (HashSet<Bond2>) center.getBonds()) {
                // The wedge goes on the single bond to the neighbour with the fewest bonds; on a
                // tie the first met in set order stays.
                if (b.getBondOrder() == BondType.SINGLE && (wedge == null || b.getOtherAtom(center).getBonds().size() < wedge.getOtherAtom(center).getBonds().size())) {
                    wedge = b;
                }
            }
            // Centres without exactly four listed neighbours, with a ring placeholder never
            // filled, or without a single bond get no wedge.
            if (order == null || order.size() != 4 || order.contains(null) || wedge == null) {
                continue;
            }
            // The far atom is found before atom1 changes, so the bond ends up running from the
            // centre outward, as a wedge must.
            wedge.setAtom2(wedge.getOtherAtom(center));
            wedge.setAtom1(center);
            // The wedged neighbour is raised by 1; if the drawing's sense then matches the sense
            // read, the bond protrudes, otherwise it recedes.
            wedge.setBondOrder(parity(center, order, wedge.getAtom2(), 1) == chirality.get(center) ? BondType.PROTRUDING : BondType.RECESSED);
        }
        for (Object o : bonds) {
            Bond2 bond = (Bond2) o;
            Bond2 first = marked(bond, bond.getAtom1()), second = marked(bond, bond.getAtom2());
            // The marks say both substituents are on the same side when both are up or both down;
            // if the drawing puts them on sides that disagree with this, the double bond's
            // geometry is inverted.
            if (bond.getBondOrder() == BondType.DOUBLE && first != null && second != null && bond instanceof DrawableBond
                    && (up(first, bond.getAtom1()) == up(second, bond.getAtom2())) != (side(bond, first.getOtherAtom(bond.getAtom1())) == side(bond, second.getOtherAtom(bond.getAtom2())))) {
                new StereoAssigner().invertStereo((DrawableBond) bond);
            }
        }
    }

    /** The single bond with a direction mark at the atom of the double bond, or null. */
    private Bond2 marked(Bond2 doubleBond, Atom3 atom) {
        // If several marked bonds meet at the atom, set order decides which one is used.
        for (Bond2 b : (HashSet<Bond2>) atom.getBonds()) {
            if (b != doubleBond && directions.containsKey(b)) {
                return b;
            }
        }
        return null;
    }

    /** Whether the mark puts the bond's other atom above the atom. */
    private boolean up(Bond2 single, Atom3 atom) {
        // True when the atom is the lower entry, so the bond's other atom lies above it.
        return directions.get(single)[0] == atom;
    }

    /** The side of the bond's line that the atom is drawn on. */
    private static boolean side(Bond2 bond, Atom3 atom) {
        Point3f a = bond.getAtom1().getCoordinates(), b = bond.getAtom2().getCoordinates(), p = atom.getCoordinates();
        // The sign of the 2D cross product: with the bond from (0,0) to (1,0) and the atom at
        // (0,1) it is 1, so true; an atom on the line gives false.
        return (b.x - a.x) * (p.y - a.y) - (b.y - a.y) * (p.x - a.x) > 0;
    }

    /**
     * Whether the neighbours, in order, turn anticlockwise seen from the first ('@'), with the
     * wedged one at the given height above the drawing and a hydrogen (the center itself) opposite.
     */
    private static boolean parity(Atom3 center, List<Atom3> order, Atom3 wedged, float height) {
        float[][] v = new float[4][];
        for (int i = 0; i < 4; i++) {
            Atom3 n = order.get(i);
            Point3f p = n.getCoordinates(), c = center.getCoordinates();
            // the drawing's y runs down the page
            v[i] = n == center ? new float[] { 0, 0, -height } : new float[] { p.x - c.x, c.y - p.y, n == wedged ? height : 0 };
        }
        float[] a = new float[3], b = new float[3], d = new float[3];
        for (int k = 0; k < 3; k++) {
            a[k] = v[1][k] - v[0][k];
            b[k] = v[2][k] - v[0][k];
            d[k] = v[3][k] - v[0][k];
        }
        // The sign of the determinant of v1-v0, v2-v0 and v3-v0. With v0=(1,0,0), v1=(0,1,0),
        // v2=(-1,0,0) and the hydrogen at (0,0,-1) it is -2, so the result is true ('@').
        return a[0] * (b[1] * d[2] - b[2] * d[1]) - a[1] * (b[0] * d[2] - b[2] * d[0]) + a[2] * (b[0] * d[1] - b[1] * d[0]) < 0;
    }

    /**
     * The stereo marks of the drawing, once the atoms are numbered in the order they are written:
     * each drawn stereocentre's parity, and a direction mark at both ends of each drawn double bond.
     */
    @Override
    protected void layoutCoordinates(ArrayList atoms, ArrayList bonds) {
        // Neighbour order is built as the writer emits them: the parent first, then neighbours
        // that are not this atom's tree children, then its children, each group by index; an
        // implicit hydrogen (the atom itself) goes right after the parent, or first when there is
        // no parent.
        for (Object o : atoms) {
            Atom3 atom = (Atom3) o;
            if (!new ChiralityChecker(atom).isStereocenter()) {
                continue;
            }
            ArrayList<Atom3> order = new ArrayList<>();
            Atom3 wedged = null;
            for (Bond2 b : (HashSet<Bond2>) atom.getBonds()) {
                order.add(b.getOtherAtom(atom));
                // Only a wedge or hash that starts at this atom counts; if several do, the last
                // met in set order is used.
                if (b.getAtom1() == atom && (ChiralityChecker.wedgeBonds.contains(b.getBondOrder()) || ChiralityChecker.hashBonds.contains(b.getBondOrder()))) {
                    wedged = b.getOtherAtom(atom);
                }
            }
            order.sort(Comparator.comparingInt((Atom3 n) -> parent(n) == atom ? 1 : 0).thenComparingInt(Atom3::getIndex));
            Atom3 parent = parent(atom);
            if (parent != null) {
                order.remove(parent);
                order.add(0, parent);
            }
            if (order.size() == 3) {
                order.add(parent == null ? 0 : 1, atom);
            }
            // A wedge raises the marked neighbour and a hash lowers it, so the same drawing gives
            // opposite senses for the two bond styles.
            boolean wedge = ChiralityChecker.wedgeBonds.contains(bondBetween(atom, wedged).getBondOrder());
            atom.getProperties().put("smiles_chirality", parity(atom, order, wedged, wedge ? 1 : -1) ? "@" : "@@");
        }
        if (!Preferences.fileSmilesWriteImpliedDoubleBondStereo.value) {
            return;
        }
        // A double bond is marked only when both ends have a tree single bond and the second has
        // no mark yet.
        for (Object o : bonds) {
            Bond2 bond = (Bond2) o;
            Bond2 first = treeBond(bond, bond.getAtom1()), second = treeBond(bond, bond.getAtom2());
            if (bond.getBondOrder() != BondType.DOUBLE || first == null || second == null || second.getProperties().containsKey("smiles_direction")) {
                continue;
            }
            // Reusing the mark already on the first bond keeps a bond shared by two conjugated
            // double bonds consistent; otherwise the first end is written down.
            boolean up = first.getProperties().containsKey("smiles_direction") ? writtenUp(first, bond.getAtom1()) : false;
            boolean cis = side(bond, first.getOtherAtom(bond.getAtom1())) == side(bond, second.getOtherAtom(bond.getAtom2()));
            mark(first, bond.getAtom1(), up);
            // The second end goes up with the first when the drawing shows them on the same side,
            // and the other way when they are on opposite sides.
            mark(second, bond.getAtom2(), up == cis);
        }
    }

    /** The neighbour written just before the atom: its tree parent in the numbering. */
    private static Atom3 parent(Atom3 atom) {
        // The neighbour with the greatest index below the atom's own; the lowest-indexed atom of a
        // fragment has none and gets null.
        Atom3 parent = null;
        for (Bond2 b : (HashSet<Bond2>) atom.getBonds()) {
            Atom3 n = b.getOtherAtom(atom);
            if (n.getIndex() < atom.getIndex() && (parent == null || n.getIndex() > parent.getIndex())) {
                parent = n;
            }
        }
        return parent;
    }

    private static Bond2 bondBetween(Atom3 atom, Atom3 other) {
        for (Bond2 b : (HashSet<Bond2>) atom.getBonds()) {
            if (b.getOtherAtom(atom) == other) {
                return b;
            }
        }
        return null;
    }

    /** A single bond of the written tree at the atom of the double bond, a marked one first, or null. */
    private static Bond2 treeBond(Bond2 doubleBond, Atom3 atom) {
        Bond2 found = null;
        for (Bond2 b : (HashSet<Bond2>) atom.getBonds()) {
            Atom3 n = b.getOtherAtom(atom);
            // A marked bond replaces one found earlier; among unmarked bonds the first met in set
            // order is kept.
            if (b != doubleBond && b.getBondOrder() == BondType.SINGLE && (parent(n) == atom || parent(atom) == n)
                    && (found == null || b.getProperties().containsKey("smiles_direction"))) {
                found = b;
            }
        }
        return found;
    }

    /** Whether the written mark puts the bond's other atom above the atom: '/' raises the later written atom. */
    private static boolean writtenUp(Bond2 single, Atom3 atom) {
        // For an atom at index 2 and its neighbour at 5, a '/' gives true and a '\\' false; the
        // answer flips when the atom is written later.
        return single.getProperties().get("smiles_direction").equals("/") == atom.getIndex() < single.getOtherAtom(atom).getIndex();
    }

    private static void mark(Bond2 single, Atom3 atom, boolean up) {
        // The reverse of writtenUp: after mark(single, atom, up), writtenUp(single, atom) returns
        // up.
        single.getProperties().put("smiles_direction", up == atom.getIndex() < single.getOtherAtom(atom).getIndex() ? "/" : "\\");
    }

    @Override
    protected String writeAtom(Atom3 atom) {
        String symbol = atom.getSymbol();
        int charge = Math.round(atom.getFormalCharge());
        int isotope = atom.getIsotope();
        // getImplicitHydrogens also honours a set explicit count, which is the number written
        // inside brackets.
        int hydrogens = atom.getImplicitHydrogens();
        // an organic atom goes without brackets only when its valence gives its hydrogens
        boolean unusualHydrogens = false;
        // The explicit count and the resonance property are put back, so the atom leaves this
        // check unchanged.
        if (atom.getExplicitHydrogens() != -1) {
            int explicit = atom.getExplicitHydrogens();
            atom.setExplicitHydrogens(-1);
            // an aromatic atom's count is judged by its bonds alone, as the reader meets it before the ring is resolved
            Object resolved = atom.getProperties().remove("EXPLICIT_COORD_RESONANCE_VAL");
            unusualHydrogens = atom.getImplicitHydrogens() != explicit;
            if (resolved != null) atom.getProperties().put("EXPLICIT_COORD_RESONANCE_VAL", resolved);
            atom.setExplicitHydrogens(explicit);
        }
        // Removed so each chirality mark is written only once.
        Object chiral = atom.getProperties().remove("smiles_chirality");
        // Brackets are needed for a symbol outside the organic list (including R from '*'), a
        // charge, an isotope, an unusual hydrogen count or chirality.
        boolean bracket = !ORGANIC.contains(symbol) || charge != 0 || isotope != 0 || unusualHydrogens || chiral != null;
        if (!bracket) {
            return symbol;
        }
        StringBuilder sb = new StringBuilder("[");
        if (isotope != 0) {
            sb.append(isotope);
        }
        sb.append(symbol.equals("R") ? "*" : symbol).append(chiral == null ? "" : chiral);
        // One hydrogen is written as H alone and more with their count, so an ammonium nitrogen
        // gives [NH4+].
        if (hydrogens > 0) {
            sb.append('H');
            if (hydrogens > 1) {
                sb.append(hydrogens);
            }
        }
        if (charge != 0) {
            // A charge of -2 is written as "-2" and of +1 as "+" alone.
            sb.append(charge > 0 ? '+' : '-');
            if (Math.abs(charge) > 1) {
                sb.append(Math.abs(charge));
            }
        }
        return sb.append(']').toString();
    }

    @Override
    protected String writeRingClosure(int number, boolean opening) {
        // Ring 7 is written "7" and ring 12 "%12"; the opening flag does not change the text.
        return number < 10 ? Integer.toString(number) : "%" + number;
    }

    @Override
    protected String writeBond(Bond2 bond) {
        // Every double bond style is written as a plain double bond, and both resonance styles as
        // the aromatic bond symbol.
        switch (bond.getBondOrder()) {
            case DOUBLE:
            case DOUBLE_PROTRUDING:
            case DOUBLE_RECESSED:
            case AMBIGUOUS_DOUBLE:
            case BOLD_AND_THIN_DOUBLE:
                return Character.toString(doubleBondChar);
            case TRIPLE:
                return Character.toString(tripleBondChar);
            case QUADRUPLE:
                return "$";
            case RESONANCE:
            case DOUBLE_RESONANCE:
                return Character.toString(aromaticBondChar);
            default:
                // Other bonds, single and wedged among them, write the direction mark
                // layoutCoordinates left, removing it, or nothing for an implied single bond.
                Object direction = bond.getProperties().remove("smiles_direction");
                return direction == null ? "" : (String) direction;
        }
    }

    @Override
    protected String writeSuffix() {
        // A SMILES line ends with no trailing text.
        return "";
    }
}
