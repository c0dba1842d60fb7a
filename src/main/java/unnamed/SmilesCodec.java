package unnamed;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import javax.vecmath.Point3f;

/**
 * Reads and writes SMILES line notation: organic-subset and bracket atoms, bonds, branches, ring
 * closures and dot-separated fragments. Aromatic (lower-case) atoms are joined by aromatic bonds.
 */
public final class SmilesCodec extends AbstractChemCodec {

    public static final Citation citation1 = cite("Weininger, D.", "SMILES, a Chemical Language and Information System. 1. Introduction to Methodology and Encoding Rules", 1988, 28, 31, 36);
    public static final Citation citation2 = cite("Weininger, D.; Weininger, A.; Weininger, J. L.", "SMILES. 2. Algorithm for Generation of Unique SMILES Notation", 1989, 29, 97, 101);
    public static final Citation citation3 = cite("Weininger, D.", "SMILES. 3. DEPICT. Graphical Depiction of Chemical Structures", 1990, 30, 237, 243);
    public static final Citation citation4 = new Citation(ReferenceType.WEBSITE);

    static {
        citation4.setTitle("OpenSMILES Specification");
        citation4.setUrl("http://opensmiles.org/opensmiles.html");
    }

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

    private static final List<String> ORGANIC = Arrays.asList("B", "C", "N", "O", "P", "S", "F", "Cl", "Br", "I");
    private static final List<String> AROMATIC = Arrays.asList("b", "c", "n", "o", "p", "s", "se", "as");

    @Override
    protected void parseLine(StringReader in) throws IOException {
        StringBuilder text = new StringBuilder();
        for (int c; (c = in.read()) != -1;) {
            text.append((char) c);
        }
        String line = text.toString().trim();
        HashSet<Atom3> aromatic = new HashSet<>();
        ArrayDeque<Atom3> branches = new ArrayDeque<>();
        Atom3 last = null;
        BondType2 bond = null;
        for (int i = 0; i < line.length(); i++) {
            char c = line.charAt(i);
            if (c == '(') {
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
                last = null;
                bond = null;
            } else if (c == singleBondChar || c == '/' || c == '\\') {
                bond = BondType2.SINGLE;
            } else if (c == doubleBondChar) {
                bond = BondType2.DOUBLE;
            } else if (c == tripleBondChar) {
                bond = BondType2.TRIPLE;
            } else if (c == '$') {
                bond = BondType2.QUADRUPLE;
            } else if (c == aromaticBondChar) {
                bond = BondType2.RESONANCE;
            } else if (Character.isDigit(c) || c == '%') {
                int number;
                if (c == '%') {
                    if (i + 2 >= line.length() || !Character.isDigit(line.charAt(i + 1)) || !Character.isDigit(line.charAt(i + 2))) {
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
                    BondType2 type = bond != null ? bond : aromatic.contains(last) && openRingAromatic(number, aromatic) ? BondType2.RESONANCE : BondType2.SINGLE;
                    addBond(true, number, last, type, i);
                }
                bond = null;
            } else if (c == '[' || Character.isLetter(c) || c == '*') {
                Atom3 atom;
                int start = i;
                boolean isAromatic;
                if (c == '[') {
                    int end = line.indexOf(']', i);
                    if (end < 0) {
                        addMessage(new ParseMessage("A bracket atom is not closed", 0, i));
                        break;
                    }
                    String inside = line.substring(i + 1, end);
                    i = end;
                    atom = bracketAtom(inside, start);
                    if (atom == null) {
                        continue;
                    }
                    isAromatic = atom.getProperties().remove("smiles_aromatic") != null;
                } else {
                    String symbol = line.startsWith("Cl", i) || line.startsWith("Br", i) ? line.substring(i, i + 2) : Character.toString(c);
                    i += symbol.length() - 1;
                    isAromatic = AROMATIC.contains(symbol);
                    if (c == '*') {
                        symbol = "R";
                    } else if (!ORGANIC.contains(symbol) && !isAromatic) {
                        addMessage(new ParseMessage("Unknown element " + symbol + " outside brackets", 0, start));
                        continue;
                    }
                    atom = newAtom(isAromatic ? Character.toUpperCase(symbol.charAt(0)) + symbol.substring(1) : symbol);
                }
                if (isAromatic) {
                    aromatic.add(atom);
                }
                if (last != null) {
                    BondType2 type = bond != null ? bond : isAromatic && aromatic.contains(last) ? BondType2.RESONANCE : BondType2.SINGLE;
                    Bond2 chainBond = kind.createTypedBond(last, atom, type);
                    bonds2.add(chainBond);
                    categorizeBond(chainBond);
                }
                last = atom;
                bond = null;
            } else if (!Character.isWhitespace(c)) {
                addMessage(new ParseMessage("Unknown character " + c, 0, i));
            }
        }
        if (!branches.isEmpty()) {
            addMessage(new ParseMessage("There are unclosed branches", 0, line.length()));
        }
    }

    /** Whether the atom waiting to close the ring number is aromatic. */
    private boolean openRingAromatic(int number, HashSet<Atom3> aromatic) {
        ArrayList open = (ArrayList) openRingBonds.get(number);
        return open == null || aromatic.contains(open.get(0));
    }

    private Atom3 newAtom(String symbol) {
        Atom3 atom = kind.createLabeledAtom(symbol, new Point3f());
        categorizeAtom(atom);
        return atom;
    }

    /** [isotope symbol chirality hydrogens charge class], e.g. [13CH3+] or [nH]. */
    private Atom3 bracketAtom(String inside, int index) {
        int p = 0;
        int isotope = 0;
        while (p < inside.length() && Character.isDigit(inside.charAt(p))) {
            isotope = isotope * 10 + inside.charAt(p++) - '0';
        }
        if (p >= inside.length() || !(Character.isLetter(inside.charAt(p)) || inside.charAt(p) == '*')) {
            addMessage(new ParseMessage("A bracket atom has no element", 0, index));
            return null;
        }
        int s = p++;
        if (inside.charAt(s) != '*' && p < inside.length() && Character.isLowerCase(inside.charAt(p)) && inside.charAt(p) != 'h') {
            p++;
        }
        String symbol = inside.substring(s, p);
        boolean isAromatic = Character.isLowerCase(symbol.charAt(0));
        symbol = symbol.equals("*") ? "R" : Character.toUpperCase(symbol.charAt(0)) + symbol.substring(1);
        while (p < inside.length() && inside.charAt(p) == '@') {
            p++;
        }
        int hydrogens = 0;
        if (p < inside.length() && inside.charAt(p) == 'H') {
            p++;
            hydrogens = 1;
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
            charge += sign * (n == 0 ? 1 : n);
        }
        String atomClass = null;
        if (p < inside.length() && inside.charAt(p) == ':') {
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
        atom.setExplicitHydrogens(hydrogens);
        if (atomClass != null) {
            atom.getProperties().put("smiles_atomMap", atomClass);
        }
        if (isAromatic) {
            atom.getProperties().put("smiles_aromatic", "true");
        }
        return atom;
    }

    /** The hydrogens come from the string: organic atoms by valence, bracket atoms as given. */
    @Override
    protected void finish() {
    }

    /** SMILES holds no coordinates. */
    @Override
    protected void layoutCoordinates(ArrayList atoms, ArrayList bonds) {
    }

    @Override
    protected String writeAtom(Atom3 atom) {
        String symbol = atom.getSymbol();
        int charge = Math.round(atom.getFormalCharge());
        int isotope = atom.getIsotope();
        int hydrogens = atom.getImplicitHydrogens();
        // an organic atom goes without brackets only when its valence gives its hydrogens
        boolean unusualHydrogens = false;
        if (atom.getExplicitHydrogens() != -1) {
            int explicit = atom.getExplicitHydrogens();
            atom.setExplicitHydrogens(-1);
            unusualHydrogens = atom.getImplicitHydrogens() != explicit;
            atom.setExplicitHydrogens(explicit);
        }
        boolean bracket = !ORGANIC.contains(symbol) || charge != 0 || isotope != 0 || unusualHydrogens;
        if (!bracket) {
            return symbol;
        }
        StringBuilder sb = new StringBuilder("[");
        if (isotope != 0) {
            sb.append(isotope);
        }
        sb.append(symbol.equals("R") ? "*" : symbol);
        if (hydrogens > 0) {
            sb.append('H');
            if (hydrogens > 1) {
                sb.append(hydrogens);
            }
        }
        if (charge != 0) {
            sb.append(charge > 0 ? '+' : '-');
            if (Math.abs(charge) > 1) {
                sb.append(Math.abs(charge));
            }
        }
        return sb.append(']').toString();
    }

    @Override
    protected String writeRingClosure(int number, boolean opening) {
        return number < 10 ? Integer.toString(number) : "%" + number;
    }

    @Override
    protected String writeBond(Bond2 bond) {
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
                return "";
        }
    }

    @Override
    protected String writeSuffix() {
        return "";
    }
}
