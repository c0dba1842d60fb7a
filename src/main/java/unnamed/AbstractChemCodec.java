/*
 * Reads and writes line-based chemical notations for molecules, leaving the notation itself to
 * subclasses. Reading feeds each input line to parseLine, during which subclasses pair ring-bond
 * digits through addBond. Afterwards readInput reports empty input, missing atoms and unclosed
 * rings, then detectDimensions lays out coordinates when every atom sits at the origin and hands
 * over to finish. Writing expands each fragment, folds hydrogens into counts and builds a spanning
 * tree from a low-degree root. writeBranch then walks that tree, asking the subclass for atom,
 * bond, ring-closure and suffix text. Parse problems collect in messages, merged by their text.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

public abstract class AbstractChemCodec extends Document3 {
    /**
     * Shared by every codec instance, since it is static.
     */
    protected static final MoleculeBuilder moleculeBuilder = new MoleculeBuilder();
    /**
     * ParseMessage entries; addMessage merges repeats of the same text into one entry that holds
     * several positions.
     */
    protected final ArrayList messages = new ArrayList();
    protected boolean ringsClosed;
    protected boolean explicitHydrogens;
    protected boolean numberAtoms;
    private boolean useSmallestRoot = true;
    protected boolean stereoEnabled;
    private boolean checkDimensions = true;
    /**
     * Maps a ring number to a two-element list: the atom that opened the ring and the bond type
     * given there. addBond fills and empties it.
     */
    protected HashMap openRingBonds = new HashMap();
    /**
     * Maps a bond to the ring number it holds while write runs. writeBranch removes the entry at
     * the bond's second atom, so the number can be reused. Only write clears this map, not reset.
     */
    private HashMap ringNumbers = new HashMap();
    /**
     * Bonds created by addBond when a ring closes.
     */
    protected final ArrayList parsedBonds = new ArrayList();
    /**
     * Subclasses may change these bond characters; isBondSymbol tests against their current
     * values.
     */
    protected char singleBondChar = '-';
    protected char aromaticBondChar = ':';
    protected char doubleBondChar = '=';
    protected char tripleBondChar = '#';
    protected char dotChar = '.';
    private char unknownBondChar = '?';
    protected String branchOpen = "(";
    protected String branchClose = ")";

    /**
     * Returns the character at idx plus the run of digits right after it, so idx must be a valid
     * position. The first character is taken even if it is not a digit. For example,
     * readDigits("C12H", 1) returns "12".
     */
    protected static String readDigits(String s, int idx) {
        StringBuilder j = new StringBuilder();
        do {
            j.append(s.charAt(idx));
            idx++;
        } while (idx < s.length() && Character.isDigit(s.charAt(idx)));
        return j.toString();
    }

    protected final void addMessage(ParseMessage msg) {
        boolean exists = false;
        // Every existing message with the same text gains this message's position, and the new
        // message is then dropped. ParseMessage.addIndex keeps positions from repeating.
        for (int i = 0; i < messages.size(); i++) {
            if (msg.text.equals(((ParseMessage) messages.get(i)).text)) {
                ((ParseMessage) messages.get(i)).addIndex(msg.index);
                exists = true;
            }
        }
        if (!exists) {
            messages.add(msg);
        }
    }

    public final ArrayList normalize() {
        // Orders by severity only; the sort is stable, so messages of equal severity keep the
        // order they were added in.
        Collections.sort(messages);
        return messages;
    }

    @Override
    public final void readPage(EditorApp ap) {
        normalizeScale(ap);
    }

    @Override
    public final void readSheet(Project p) {
    }

    @Override
    public final void reset() {
        // Clears parse state but not ringNumbers, which write clears itself.
        super.reset();
        messages.clear();
        openRingBonds.clear();
        parsedBonds.clear();
    }

    @Override
    public void read(InputSource source) throws IOException, FormatException {
        readInput(source);
    }

    public void readInput(InputSource source) throws IOException, FormatException {
        if (source == null) {
            throw new FormatException();
        }
        // Drops messages and ring state left by any previous read.
        reset();
        try {
            int lineLen = -1;
            BufferedReader input = source.getReader();
            String line;
            while ((line = input.readLine()) != null) {
                // Only the first line's length is recorded. If that line is empty, the read stops
                // with a severity-1 message and skips the checks below, while the finally block
                // still closes the source.
                if (lineLen == -1 && (lineLen = line.length()) == 0) {
                    addMessage(new ParseMessage("This string is empty", 1, 0));
                    return;
                }
                try (StringReader childSource = new StringReader(line)) {
                    // Each line is parsed on its own, but state such as openRingBonds carries over
                    // from line to line.
                    parseLine(childSource);
                }
            }
            if (atoms.isEmpty()) {
                // Severity 0, placed at the end of the first line.
                addMessage(new ParseMessage("There is no data in this string", 0, lineLen));
            }
            // Ring bonds still pending in openRingBonds are reported unless ringsClosed is set.
            if (!openRingBonds.isEmpty() && !ringsClosed) {
                addMessage(new ParseMessage("There are unclosed rings", 0, lineLen));
            }
            if (checkDimensions) {
                detectDimensions();
            }
        } finally {
            source.close();
        }
    }

    protected abstract void parseLine(StringReader s) throws IOException;

    protected final boolean isBondSymbol(char c) {
        return c == singleBondChar ||
                (c == doubleBondChar) ||
                (c == tripleBondChar) ||
                (c == aromaticBondChar) ||
                (c == unknownBondChar);
    }

    /**
     * Opens a ring bond for the given ring number, or closes a pending one
     * by creating the bond between the stored atom and the given atom.
     */
    protected final void addBond(boolean closeOpen, int ringNumberIndex, Atom3 atom, BondType bondT, int index) {
        ArrayList bond;
        // A stored entry means this number was opened earlier, so this call closes the ring
        // against the stored atom.
        if ((bond = (ArrayList) openRingBonds.get(ringNumberIndex)) != null) {
            Atom3 atom2 = (Atom3) bond.get(0);
            if (atom == atom2) {
                addMessage(new ParseMessage("Atom is connected to itself.", 0, index));
            } else {
                boolean sameAtoms = true;
                // If any bond from getActiveNodes already joins the two atoms, no bond is made and
                // a severity-1 message is added for each such bond.
                for (Bond2 bond2 : (ArrayList<Bond2>) getActiveNodes()) {
                    Bond2 b;
                    if ((b = bond2).isConnectedTo(atom2) &&
                            (b.isConnectedTo(atom))) {
                        sameAtoms = false;
                        addMessage(new ParseMessage("Multiple bonds are specified between the same atoms, later ones are being ignored.", 1, index));
                    }
                }
                if (sameAtoms) {
                    BondType type = bondT;
                    // A single bond type at the closing end gives way to the type stored when the
                    // ring opened, so a bond symbol written at either end takes effect.
                    if (bondT == BondType.SINGLE) {
                        type = (BondType) bond.get(1);
                    }
                    Bond2 newBond = kind.createTypedBond(atom, atom2, type);
                    parsedBonds.add(newBond);
                    categorizeBond(newBond);
                    // Without closeOpen the entry stays, so the same ring number can close again
                    // from the stored atom.
                    if (closeOpen) {
                        openRingBonds.remove(Integer.valueOf(ringNumberIndex));
                    }
                }
            }
        } else {
            // Opens a ring: stores the atom and the bond type under this number.
            ArrayList arr;
            (arr = new ArrayList(2)).add(atom);
            arr.add(bondT);
            openRingBonds.put(ringNumberIndex, arr);
        }
    }

    protected final void detectDimensions() {
        ArrayList fragments = getFragments();
        // Stays true only if every atom has all three coordinates at zero; it also stays true when
        // there are no atoms.
        boolean existZero = true;
        for (Atom3 atom : (ArrayList<Atom3>) atoms) {
            Atom3 c;
            if ((c = atom).getCoordinates().x != 0 || c.getCoordinates().y != 0 || c.getCoordinates().z != 0) {
                existZero = false;
            }
        }
        // all atoms at the origin: generate a layout
        if (existZero) {
            FlexibleLayoutGenerator layouter = new FlexibleLayoutGenerator();
            // Numbering codecs carry no stereo, so their layout keeps none.
            layouter.setCipEnabled(!(this instanceof AtomNumberingCodec));
            for (Object frag : (ArrayList<Object>) fragments) {
                layouter.generateCoordinates((DrawableMolecule) frag);
            }
        }
        // finish runs whether or not a layout was generated.
        finish();
    }

    protected abstract void finish();

    @Override
    public void write(BufferedWriter output, String fileName, ArrayList fragments, ArrayList bonds, DocumentProperties docProps) throws IOException, FormatException {
        // Every argument must be non-null.
        if (output == null || fileName == null || fragments == null || bonds == null || docProps == null) {
            throw new FormatException(output, fileName, fragments, bonds, docProps);
        }
        reset();
        // Ring numbers start fresh for each write.
        ringNumbers.clear();
        // Running index across all fragments, used only when numberAtoms is set.
        int i = 0;
        for (Object fragment : (ArrayList<Object>) fragments) {
            DrawableMolecule m;
            DrawableMolecule frag;
            // Fragments that are empty before or after expansion write nothing, not even a
            // separating dot.
            if ((m = (DrawableMolecule) fragment).isEmpty() ||
                    (frag = moleculeBuilder.expandMolecule(m, false)).isEmpty()) continue;
            frag.layout();
            // Hydrogens are folded into counts unless explicitHydrogens is set. For SmilesCodec
            // only, they are also kept when the explicit-hydrogen output preference is on.
            if (!explicitHydrogens &&
                    (!Preferences.filesSmilesOutputExplicitHydrogens.value || !(this instanceof SmilesCodec))) {
                // remember hydrogen counts before collapsing explicit hydrogens
                for (Atom3 atom : (ArrayList<Atom3>) frag.getAtoms()) {
                    Atom3 da;
                    (da = atom).getProperties().put("smiles_totalH", Integer.toString(da.getTotalHydrogens()));
                    for (Bond2 b : (HashSet<Bond2>) da.getBonds()) {
                        Bond2 currentBond;
                        Atom3 otherAtom;
                        // If an atom has several hydrogen neighbours, the last one seen sets the
                        // stored coordinates.
                        if ((otherAtom = (currentBond = b).getOtherAtom(da)).getSymbol().equals(Element3.HYDROGEN.getSymbol())) {
                            da.getProperties().put("implicit_hydrogen_coordinates", otherAtom.getCoordinates().x + "," + otherAtom.getCoordinates().y);
                        }
                    }
                }
                HydrogenPlacer hClps = new HydrogenPlacer(frag);
                hClps.collapseHydrogens();
                // the folded bonds leave their heavy atoms too, so that only the counts write them
                for (Object b : hClps.getAddedBonds()) ((Bond2) b).unregisterFromAtoms();
                for (Atom3 atom : (ArrayList<Atom3>) frag.getAtoms()) {
                    Atom3 da;
                    if ((da = atom).getProperties().containsKey("smiles_totalH")) {
                        int ch = Integer.parseInt((String) da.getProperties().get("smiles_totalH"));
                        // Restores the count saved before collapsing: for example, a saved 3 with
                        // no hydrogen neighbours left gives 3 explicit hydrogens.
                        if (da.getTotalHydrogens() != ch) {
                            da.setExplicitHydrogens(ch - da.countHydrogenNeighbors());
                        }
                    }
                }
            }
            for (Atom3 a : (ArrayList<Atom3>) frag.getAtoms()) {
                // Without numberAtoms every index is -1.
                a.setIndex(numberAtoms ? i++ : -1);
            }
            if (useSmallestRoot) {
                // Moves the first atom with the fewest bonds to the front; on a tie the earlier
                // atom stays.
                Atom3 smallest = (Atom3) frag.getAtoms().get(0);
                for (int j = 1; j < frag.getAtoms().size(); j++) {
                    Atom3 ca;
                    if ((ca = (Atom3) frag.getAtoms().get(j)).getBonds().size() < smallest.getBonds().size()) {
                        smallest = ca;
                    }
                }
                if (smallest != frag.getAtoms().get(0)) {
                    frag.getAtoms().remove(smallest);
                    frag.getAtoms().add(0, smallest);
                }
            }
            SolverTree spanTree = new SolverTree(frag, true);
            spanTree.sortChildren();
            // If there are free edges, the tree is rerooted at an atom of the first one.
            if (!spanTree.collectFreeEdges().isEmpty()) {
                spanTree.rerootAt(((Bond2) spanTree.collectFreeEdges().get(0)).getAtom1());
            }
            if (stereoEnabled) {
                // Preorder numbers starting at 0 replace the indices set above, before the
                // subclass lays out coordinates.
                assignAtomNumbers(spanTree.getRoot(), spanTree, new IntegerSetting(0, null, null));
                layoutCoordinates(frag.getAtoms(), frag.getBonds());
            }
            output.append(writeBranch(spanTree.getRoot(), spanTree));
            // A dot follows each written fragment except the last one in the list.
            if (m != fragments.get(fragments.size() - 1)) {
                output.append(dotChar);
            }
        }
        output.append(writeSuffix());
        // The caller's writer is closed here.
        output.close();
    }

    protected abstract void layoutCoordinates(ArrayList atoms, ArrayList bonds);

    /**
     * Numbers the tree depth-first in preorder, using one shared counter. For example, a root with
     * children A (which has child A1) and B gets 0, A 1, A1 2, B 3.
     */
    private void assignAtomNumbers(AtomTreeNode root, SolverTree spanTree, IntegerSetting n) {
        root.getElement().setIndex(n.value);
        n.value++;
        for (int i = 0; i < root.getChildren().size(); i++) {
            assignAtomNumbers((AtomTreeNode) root.getChildren().get(i), spanTree, n);
        }
    }

    private String writeBranch(AtomTreeNode root, SolverTree spanTree) {
        // A node marked prerun_ignore writes nothing, and neither do its descendants.
        if (root.getElement().getProperties().containsKey("prerun_ignore")) {
            return "";
        }
        boolean cit = this instanceof AtomNumberingCodec;
        StringBuilder builder = new StringBuilder();
        if (root.getEdge() != null) {
            // The tree bond to the parent comes before the atom.
            builder.append(writeBond(root.getEdge()));
        }
        if (this instanceof SlnReader) {
            for (Bond2 bd : (ArrayList<Bond2>) spanTree.collectFreeEdges()) {
                if (bd.isConnectedTo(root.getElement()) &&
                        (!ringNumbers.containsKey(bd))) {
                    // For SlnReader, the atom's index becomes one plus the position of a free edge
                    // that touches it and has no ring number yet; if several qualify, the last one
                    // wins.
                    root.getElement().setIndex(spanTree.collectFreeEdges().indexOf(bd) + 1);
                }
            }
        }
        builder.append(writeAtom(root.getElement()));
        boolean containsBond = false;
        for (int b = 0; b < spanTree.collectFreeEdges().size(); b++) {
            Bond2 bd;
            if ((bd = (Bond2) spanTree.collectFreeEdges().get(b)).isConnectedTo(root.getElement())) {
                boolean newRingNumber = false;
                int ringNumber;
                // The first endpoint of a free edge to be reached opens it with a new number. The
                // second reuses and releases that number, and only this closing end writes the
                // bond symbol.
                if (ringNumbers.containsKey(bd)) {
                    ringNumber = (Integer) ringNumbers.get(bd);
                    ringNumbers.remove(bd);
                } else {
                    newRingNumber = true;
                    // lowest ring number not in use
                    for (ringNumber = 1; ringNumbers.containsValue(ringNumber); ringNumber++) {
                    }
                    // For example, with 1 and 3 in use this stores 2.
                    ringNumbers.put(bd, ringNumber);
                }
                if (!newRingNumber) {
                    if (cit && b > 0) {
                        builder.append(branchOpen);
                        builder.append(root.getElement().getIndex() + 1);
                    }
                    containsBond = true;
                    builder.append(writeBond(bd));
                }
                // With ringsClosed set, the number written is the other atom's index plus one in
                // numbering codecs, and the edge's position plus one otherwise. Without
                // ringsClosed it is the allocated ring number.
                builder.append(writeRingClosure(ringsClosed ? cit ? bd.getOtherAtom(root.getElement()).getIndex() + 1 : b + 1 : ringNumber, newRingNumber));
            }
        }
        for (int c = 0; c < root.getChildren().size(); c++) {
            String r;
            if ((r = writeBranch((AtomTreeNode) root.getChildren().get(c), spanTree)).length() > 0) {
                // Every child but the last goes in brackets, so the last child continues the main
                // chain.
                boolean requireBranch = c < root.getChildren().size() - 1;
                if (cit) {
                    // Numbering codecs bracket every child after the first. They bracket the first
                    // one as well when a ring closed at this atom, seen as a free edge touching it
                    // that no longer holds a ring number.
                    requireBranch = c > 0;
                    if (!requireBranch &&
                            (containsBond)) {
                        Iterator i = spanTree.collectFreeEdges().iterator();
                        Bond2 bd;
                        while (i.hasNext()) {
                            if ((bd = (Bond2) i.next()).isConnectedTo(root.getElement()) &&
                                    (!ringNumbers.containsKey(bd))) {
                                requireBranch = true;
                                break;
                            }
                        }
                    }
                }
                if (requireBranch) {
                    Character direction = null;
                    if (this instanceof SmilesCodec) {
                        char ch;
                        // A trailing / or \ is moved inside the opening bracket, so C/ followed by
                        // a branch becomes C(/.
                        if ((ch = builder.charAt(builder.length() - 1)) == '\\' ||
                                (ch == '/')) {
                            direction = ch;
                            builder.deleteCharAt(builder.length() - 1);
                        }
                    }
                    builder.append(branchOpen);
                    if (direction != null) {
                        builder.append(direction);
                    }
                    // Numbering codecs follow the opener with the parent's index plus one.
                    builder.append(cit ? root.getElement().getIndex() + 1 : "");
                }
                builder.append(r);
                if (requireBranch) {
                    builder.append(branchClose);
                }
            }
        }
        return builder.toString();
    }

    protected abstract String writeAtom(Atom3 atom);

    protected abstract String writeRingClosure(int i, boolean ringNumber);

    protected abstract String writeBond(Bond2 sub);

    protected abstract String writeSuffix();

    public final void setUseSmallestRoot(boolean useSmallestRoot) {
        this.useSmallestRoot = useSmallestRoot;
    }

    public final void setExplicitHydrogens(boolean b) {
        explicitHydrogens = b;
    }

    public final void setCheckDimensions(boolean enabled) {
        checkDimensions = enabled;
    }
}
