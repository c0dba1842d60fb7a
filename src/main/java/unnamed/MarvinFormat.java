/*
 * Converts molecules between the editor and Marvin's CML-style XML. Reading parses the whole
 * document with JDOM, then searches it recursively for molecule elements; for each one it builds
 * atoms and bonds, calls postProcess, and appends them to the inherited atoms and bonds lists.
 * Writing builds a DOM tree with one molecule per fragment, numbering molecules, atoms and bonds
 * from 1. Coordinates pass through the subclass's toFileUnits and fromFileUnits both ways.
 * Exceptions, checked or not, leave read and write unwrapped through rethrow.
 */
package unnamed;

import java.io.BufferedWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.jdom.Element;
import org.jdom.input.SAXBuilder;

/**
 * Reads and writes Marvin's XML: molecules of atoms (element, 2D position, charge, isotope,
 * valence) and bonds (atom pair, order, wedge). Subclasses set the unit scale and what is done
 * with each molecule after it is read.
 */
public abstract class MarvinFormat extends Document3 {
    /** The molecule being read, handed to postProcess. */
    protected Object currentObject;
    /**
     * Starts empty; prepareAtoms replaces it with the atoms of the molecule being read.
     */
    private ArrayList atomList = new ArrayList();
    /**
     * Version 1 puts molecules directly under the cml root; 2 or more nests them under MDocument
     * and MChemicalStruct.
     */
    private int formatVersion = 1;

    public final void setFormatVersion(final int formatVersion) {
        this.formatVersion = formatVersion;
    }

    /** Converts an editor coordinate into the file's units; back marks the y axis, which flips. */
    public abstract float toFileUnits(float value, boolean back);

    public abstract float fromFileUnits(float value, boolean back);

    /** Runs after each molecule is read, with currentObject set to it. */
    protected void postProcess() {
    }

    /** Takes the atoms of the molecule being read, for getAtomList. */
    protected final void prepareAtoms() {
        // Any current object that is not a Molecule3, null included, gives a new empty list.
        this.atomList = currentObject instanceof Molecule3 ? ((Molecule3) currentObject).getAtoms() : new ArrayList();
    }

    protected final ArrayList getAtomList() {
        return this.atomList;
    }

    @Override
    public void readPage(final EditorApp app) {
        normalizeScale(app);
    }

    @Override
    public void readSheet(final Project project) {
        normalizeRings(project);
    }

    @Override
    public void read(final InputSource source) {
        try {
            // The FormatException for a null source goes through the catch below and is rethrown
            // as is.
            if (source == null) {
                throw new FormatException();
            }
            this.reset();
            // The false argument makes the builder non-validating; turning off external general
            // and parameter entities stops the parser from loading entity text from outside the
            // document.
            final SAXBuilder builder = new SAXBuilder(false);
            builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
            builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            try {
                this.readMolecules(builder.build(source.getReader()).getRootElement());
            } finally {
                source.close();
            }
        } catch (Throwable thrown) {
            // Any Throwable, including a FormatException or an IOException from the parser, leaves
            // read unwrapped even though read declares no checked exception.
            throw MarvinFormat.<RuntimeException>rethrow(thrown);
        }
    }

    /**
     * An element not named molecule is treated as a container and its children are searched, so
     * molecules are found at any depth in document order; the search stops at a molecule, so one
     * nested inside another is not read.
     */
    private void readMolecules(final Element element) throws FormatException {
        if (!element.getName().equals("molecule")) {
            for (final Object child : element.getChildren()) {
                this.readMolecules((Element) child);
            }
            return;
        }
        final ArrayList atoms = new ArrayList();
        final ArrayList bonds = new ArrayList();
        final HashMap<String, Atom3> byId = new HashMap<>();
        final Element atomArray = element.getChild("atomArray");
        if (atomArray != null) {
            for (final Object next : atomArray.getChildren("atom")) {
                final Element a = (Element) next;
                // Missing x2 or y2 default to 0; y is converted with back set to true so the axis
                // flips. A non-numeric coordinate throws NumberFormatException out of read.
                final DrawableAtom atom = new DrawableAtom(a.getAttributeValue("elementType"),
                        this.fromFileUnits(Float.parseFloat(a.getAttributeValue("x2", "0")), false),
                        this.fromFileUnits(Float.parseFloat(a.getAttributeValue("y2", "0")), true));
                atom.setFormalCharge(Integer.parseInt(a.getAttributeValue("formalCharge", "0")));
                atom.setIsotope(Integer.parseInt(a.getAttributeValue("isotope", "0")));
                // With duplicate ids the later atom replaces the earlier one here, so bonds reach
                // only the later one, though both stay in the atom list.
                byId.put(a.getAttributeValue("id"), atom);
                atoms.add(atom);
            }
        }
        final Element bondArray = element.getChild("bondArray");
        if (bondArray != null) {
            for (final Object next : bondArray.getChildren("bond")) {
                final Element b = (Element) next;
                // "a1 a2" splits into two ids; a missing attribute gives one empty string and
                // fails the check below.
                final String[] ends = b.getAttributeValue("atomRefs2", "").trim().split("\\s+");
                if (ends.length != 2 || !byId.containsKey(ends[0]) || !byId.containsKey(ends[1])) {
                    throw new FormatException(b.getAttributeValue("atomRefs2", ""));
                }
                final String order = b.getAttributeValue("order", "1");
                final String stereo = b.getChildTextTrim("bondStereo");
                // Order "A" becomes DOUBLE_RESONANCE; any other order must parse as an integer, or
                // a NumberFormatException leaves read.
                BondType type = order.equals("A") ? BondType.DOUBLE_RESONANCE : BondType.fromOrder(Integer.parseInt(order));
                // A wedge replaces the order-based type: W gives PROTRUDING, H gives RECESSED,
                // anything else keeps it.
                if ("W".equals(stereo)) {
                    type = BondType.PROTRUDING;
                } else if ("H".equals(stereo)) {
                    type = BondType.RECESSED;
                }
                bonds.add(new DrawableBond(byId.get(ends[0]), byId.get(ends[1]), type));
            }
        }
        this.currentObject = new DrawableMolecule(atoms, bonds);
        // postProcess runs before this molecule's atoms and bonds join the document lists.
        this.postProcess();
        this.atoms.addAll(atoms);
        this.bonds.addAll(bonds);
    }

    @Override
    public void write(final BufferedWriter writer, final String name, final ArrayList fragments, final ArrayList graphics, final DocumentProperties properties) throws FormatException {
        try {
            final XmlWriter xml = new XmlWriter(writer);
            final org.w3c.dom.Element root = xml.createRoot("cml");
            org.w3c.dom.Element parent = root;
            if (this.formatVersion >= 2) {
                parent = (org.w3c.dom.Element) root.appendChild(xml.createElement("MDocument")).appendChild(xml.createElement("MChemicalStruct"));
            }
            int m = 0;
            for (final Object fragment : fragments) {
                final org.w3c.dom.Element molecule = (org.w3c.dom.Element) parent.appendChild(xml.createElement("molecule"));
                // The pre-increment makes the first molecule m1.
                molecule.setAttribute("molID", "m" + ++m);
                final org.w3c.dom.Element atomArray = (org.w3c.dom.Element) molecule.appendChild(xml.createElement("atomArray"));
                final HashMap<Object, String> ids = new HashMap<>();
                for (final Object next : ((Molecule3) fragment).getAtoms()) {
                    final Atom3 atom = (Atom3) next;
                    // The id is one more than the map's size, so atoms get a1, a2 and so on; the
                    // map is new for each fragment, so ids restart in every molecule.
                    ids.put(atom, "a" + (ids.size() + 1));
                    final org.w3c.dom.Element a = (org.w3c.dom.Element) atomArray.appendChild(xml.createElement("atom"));
                    a.setAttribute("id", ids.get(atom));
                    a.setAttribute("elementType", atom.getSymbol());
                    // Locale.US keeps a dot as the decimal separator whatever the default locale;
                    // 1.5 becomes "1.5000".
                    a.setAttribute("x2", String.format(Locale.US, "%.4f", this.toFileUnits(atom.getCoordinates().x, false)));
                    a.setAttribute("y2", String.format(Locale.US, "%.4f", this.toFileUnits(atom.getCoordinates().y, true)));
                    // The charge is rounded first, so 0.4 is left out and -0.6 is written as -1; a
                    // zero charge is omitted, matching the reader's default of 0.
                    if (Math.round(atom.getFormalCharge()) != 0) {
                        a.setAttribute("formalCharge", Integer.toString(Math.round(atom.getFormalCharge())));
                    }
                    if (atom.getIsotope() != 0) {
                        a.setAttribute("isotope", Integer.toString(atom.getIsotope()));
                    }
                }
                final org.w3c.dom.Element bondArray = (org.w3c.dom.Element) molecule.appendChild(xml.createElement("bondArray"));
                int b = 0;
                for (final Object next : ((Molecule3) fragment).getBonds()) {
                    final Bond2 bond = (Bond2) next;
                    final org.w3c.dom.Element e = (org.w3c.dom.Element) bondArray.appendChild(xml.createElement("bond"));
                    e.setAttribute("id", "b" + ++b);
                    e.setAttribute("atomRefs2", ids.get(bond.getAtom1()) + " " + ids.get(bond.getAtom2()));
                    final float order = bond.getBondOrder().getOrder();
                    // Order 1.5 is written as "A", which the reader turns back into
                    // DOUBLE_RESONANCE; other orders are rounded and raised to at least 1, so 0
                    // gives "1" and 2.5 gives "3".
                    e.setAttribute("order", order == 1.5F ? "A" : Integer.toString(Math.max(1, Math.round(order))));
                    if (bond.getBondOrder() == BondType.PROTRUDING || bond.getBondOrder() == BondType.RECESSED) {
                        // Written as W or H, the two stereo values the reader recognises.
                        e.appendChild(xml.createElement("bondStereo")).setTextContent(bond.getBondOrder() == BondType.PROTRUDING ? "W" : "H");
                    }
                }
            }
            xml.write();
            // The caller's writer is closed once the document is written.
            writer.close();
        } catch (java.io.IOException ex) {
            throw MarvinFormat.<RuntimeException>rethrow(ex);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}
