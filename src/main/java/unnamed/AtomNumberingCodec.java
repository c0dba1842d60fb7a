/*
 * Parses one line of numbered atoms into atoms and bonds, and supplies the atom, bond and
 * ring-closure text for the inherited writer. Parsing maps each number to the atom it first made,
 * so a number seen again reconnects to that atom. Writing numbers atoms in written order, with a
 * counter that write resets.
 */
package unnamed;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;

import javax.vecmath.Point3f;

/**
 * Reads and writes ROSDAL line notation: atoms are numbered, carbon goes without a symbol, bonds
 * join consecutive numbers (- = #), and commas start a new chain from an atom named by its
 * number, e.g. 1-2=3O,2-4N.
 */
public final class AtomNumberingCodec extends AbstractChemCodec {

    /**
     * The notation's bibliographic record, filled in once by the static block below.
     */
    public static final Citation citation = new Citation(ReferenceType.JOURNAL_ARTICLE);

    static {
        citation.setAuthor("Barnard, J. M.; Jochum, C. J.; Welford, S. M.");
        citation.setTitle("ROSDAL: A Universal Structure/Substructure Representation for PC-Host Communication");
        citation.setContainer("ACS Symp. Ser.");
        citation.setYear(1989);
        citation.setVolume(400);
        citation.setFirstPage(76);
        citation.setLastPage(81);
    }

    private int written;

    public AtomNumberingCodec() {
        // Settings for the inherited writer: atoms are numbered, and a branch opens with a comma
        // and has no closing mark.
        numberAtoms = true;
        ringsClosed = true;
        branchOpen = ",";
        branchClose = "";
    }

    @Override
    protected void parseLine(StringReader in) throws IOException {
        StringBuilder text = new StringBuilder();
        for (int c; (c = in.read()) != -1;) {
            text.append((char) c);
        }
        String line = text.toString().trim();
        HashMap<Integer, Atom3> numbered = new HashMap<>();
        Atom3 last = null;
        BondType bond = null;
        // Trace of 1-2=3O,2-4N: carbons 1 and 2 join by a single bond, oxygen 3 doubly to 2; after
        // the comma, 2 comes from the map and nitrogen 4 bonds singly to it.
        for (int i = 0; i < line.length(); i++) {
            char c = line.charAt(i);
            if (Character.isDigit(c)) {
                int start = i;
                while (i + 1 < line.length() && Character.isDigit(line.charAt(i + 1))) {
                    i++;
                }
                int number = Integer.parseInt(line.substring(start, i + 1));
                String symbol = null;
                // An element symbol is one uppercase letter and at most one lowercase letter right
                // after the digits, so 3Cl names chlorine; digits with no symbol make carbon.
                if (i + 1 < line.length() && Character.isUpperCase(line.charAt(i + 1))) {
                    int s = ++i;
                    if (i + 1 < line.length() && Character.isLowerCase(line.charAt(i + 1))) {
                        i++;
                    }
                    symbol = line.substring(s, i + 1);
                }
                Atom3 atom = numbered.get(number);
                if (atom == null) {
                    atom = kind.createLabeledAtom(symbol == null ? Element3.CARBON.getSymbol() : symbol, new Point3f());
                    categorizeAtom(atom);
                    numbered.put(number, atom);
                } else if (symbol != null && !symbol.equals(atom.getSymbol())) {
                    addMessage(new ParseMessage("Atom " + number + " is given two elements", 1, start));
                }
                if (last != null) {
                    if (last == atom) {
                        addMessage(new ParseMessage("Atom is connected to itself.", 0, start));
                    } else if (!bonded(last, atom)) {
                        Bond2 newBond = kind.createTypedBond(last, atom, bond == null ? BondType.SINGLE : bond);
                        parsedBonds.add(newBond);
                        categorizeBond(newBond);
                    }
                } else if (bond != null) {
                    addMessage(new ParseMessage("A bond has no atom before it", 0, start));
                }
                last = atom;
                bond = null;
            } else if (c == singleBondChar) {
                bond = BondType.SINGLE;
            } else if (c == doubleBondChar) {
                bond = BondType.DOUBLE;
            } else if (c == tripleBondChar) {
                bond = BondType.TRIPLE;
            } else if (c == aromaticBondChar) {
                bond = BondType.RESONANCE;
            } else if (c == ',' || c == dotChar) {
                last = null;
                bond = null;
            } else if (!Character.isWhitespace(c)) {
                addMessage(new ParseMessage("Unknown character " + c, 0, i));
            }
        }
    }

    private boolean bonded(Atom3 a, Atom3 b) {
        for (Object o : parsedBonds) {
            Bond2 bond = (Bond2) o;
            if (bond.isConnectedTo(a) && bond.isConnectedTo(b)) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void finish() {
    }

    @Override
    protected void layoutCoordinates(ArrayList atoms, ArrayList bonds) {
    }

    @Override
    public void write(BufferedWriter output, String fileName, ArrayList fragments, ArrayList bonds, DocumentProperties docProps) throws IOException, FormatException {
        // The counter restarts for each write, so every output begins at atom 1.
        written = 0;
        super.write(output, fileName, fragments, bonds, docProps);
    }

    /**
     * The atom's number, counted in the order atoms are written (hydrogens kept as neighbours
     * carry no index of their own), with its symbol unless it is carbon.
     */
    @Override
    protected String writeAtom(Atom3 atom) {
        // Indexes start at 0 and are printed one higher: the third atom written, an oxygen, comes
        // out as 3O.
        atom.setIndex(written++);
        String symbol = atom.getSymbol();
        return (atom.getIndex() + 1) + (symbol.equals(Element3.CARBON.getSymbol()) ? "" : symbol);
    }

    /** A ring closes on the number of the atom at its other end; its opening writes nothing. */
    @Override
    protected String writeRingClosure(int number, boolean opening) {
        // Closing a ring on atom 1 writes 1; read back, that number finds the existing atom and
        // bonds it to the atom before.
        return opening ? "" : Integer.toString(number);
    }

    @Override
    protected String writeBond(Bond2 bond) {
        // Every double-bond variant writes the double character, both resonance kinds the aromatic
        // one, and any other order the single one.
        switch (bond.getBondOrder()) {
            case DOUBLE:
            case DOUBLE_PROTRUDING:
            case DOUBLE_RECESSED:
            case AMBIGUOUS_DOUBLE:
            case BOLD_AND_THIN_DOUBLE:
                return Character.toString(doubleBondChar);
            case TRIPLE:
                return Character.toString(tripleBondChar);
            case RESONANCE:
            case DOUBLE_RESONANCE:
                return Character.toString(aromaticBondChar);
            default:
                return Character.toString(singleBondChar);
        }
    }

    @Override
    protected String writeSuffix() {
        return "";
    }
}
