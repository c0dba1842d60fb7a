/*
 * Base for document readers and writers that turn a file into atoms, bonds, grouped molecules and
 * graphics. categorizeAtom and categorizeBond route each object by its runtime class into one of
 * several lists. kind then selects which atom list and bond list count as active. The getters for
 * grouped molecules call normalize, which removes duplicate bonds, registers bonds with their
 * atoms, numbers them and groups the active atoms with ShortcutManager, storing each group in the
 * list that matches its class. writeWithCopies prepares tagged copies for a subclass's write, and
 * the static helpers rescale and align what was read into an editor or project.
 */
package unnamed;

import java.io.BufferedWriter;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import javax.vecmath.Point3f;

public abstract class Document3
{
    protected final ArrayList atoms;
    protected final ArrayList bonds;
    protected final ArrayList fragments;
    protected final ArrayList graphics;
    /**
     * Defaults to true; this class only stores it.
     */
    protected boolean closeWriter = true;

    public final void setCloseWriter(final boolean closeWriter) {
        this.closeWriter = closeWriter;
    }
    /** Whether the document comes from the program's own clipboard. */
    private boolean internal;

    public final void setInternal(final boolean internal) {
        this.internal = internal;
    }
    protected final ArrayList texts;
    protected final ArrayList shapes;
    /**
     * Holds the Chain groups that normalize builds and getChainFragments returns. Unlike the other
     * lists, this field is not final.
     */
    private ArrayList rawFragments;
    /**
     * ringBonds receives Atom objects from categorizeAtom and is the active atom list when kind is
     * a RenderableMolecule.
     */
    protected final ArrayList ringBonds;
    /**
     * chainFragments receives Bond objects from categorizeBond and is the active bond list when
     * kind is a RenderableMolecule.
     */
    protected final ArrayList chainFragments;
    protected final ArrayList rings;
    protected final ArrayList ringFragments;
    protected Molecule3 kind;
    protected final DocumentProperties idRegistry;
    protected String name;
    /**
     * Only stored and returned, through setFinished and isFinishedFlag.
     */
    protected boolean finished;
    
    public Document3() {
        this.atoms = new ArrayList();
        this.bonds = new ArrayList();
        this.fragments = new ArrayList();
        this.graphics = new ArrayList();
        this.texts = new ArrayList();
        this.shapes = new ArrayList();
        this.rawFragments = new ArrayList();
        this.ringBonds = new ArrayList();
        this.chainFragments = new ArrayList();
        this.rings = new ArrayList();
        this.ringFragments = new ArrayList();
        // kind selects which pair of lists getActiveNodes and getActiveEdges return; it defaults
        // to DrawableMolecule.
        this.kind = new DrawableMolecule();
        this.idRegistry = new DocumentProperties();
    }
    
    /**
     * Clears every list, the id registry's comments and name. kind and finished keep their values
     * across reset.
     */
    protected void reset() {
        this.atoms.clear();
        this.bonds.clear();
        this.fragments.clear();
        this.graphics.clear();
        this.texts.clear();
        this.shapes.clear();
        this.rawFragments.clear();
        this.ringBonds.clear();
        this.chainFragments.clear();
        this.rings.clear();
        this.ringFragments.clear();
        this.idRegistry.clearComments();
        this.name = null;
    }
    
    /**
     * Returns key unchanged when ElementTable.BY_SYMBOL contains it, otherwise the carbon symbol,
     * so an unknown key such as an empty string always maps to carbon.
     */
    protected static String resolveFont(final String key) {
        return ElementTable.BY_SYMBOL.containsKey(key) ? key : Element3.CARBON.getSymbol();
    }
    
    /**
     * The body runs only while the group list chosen by kind is empty and active atoms exist. Once
     * groups are built, later calls change nothing, and groups stored by earlier calls are never
     * cleared here.
     */
    private void normalize() {
        ArrayList rawFragments = this.fragments;
        if (this.kind instanceof RenderableMolecule) {
            rawFragments = this.rings;
        }
        else if (this.kind instanceof Chain) {
            rawFragments = this.rawFragments;
        }
        if (rawFragments.isEmpty() && !this.getActiveEdges().isEmpty()) {
            final ArrayList activeNodes = this.getActiveNodes();
            // drop duplicate bonds, register the others with their atoms
            for (int i = activeNodes.size() - 1; i >= 0; --i) {
                // Walking i downward and comparing only with lower indices keeps the first of each
                // duplicate set, and remove(i) shifts only entries already visited. Example: for
                // [A-B, B-C, A-B], index 2 is dropped, then B-C and the first A-B are registered.
                final Bond2 bond2 = (Bond2) activeNodes.get(i);
                boolean b = false;
                for (int j = i - 1; j >= 0; --j) {
                    if (bond2.hasSameAtomsAs((Bond2) activeNodes.get(j))) {
                        bond2.unregisterFromAtoms();
                        activeNodes.remove(i);
                        b = true;
                        break;
                    }
                }
                if (!b) {
                    bond2.registerWithAtoms();
                }
            }
            // Labels are refreshed only for DrawableMolecule documents.
            if (this.kind instanceof DrawableMolecule) {
                new LabelManager(this.atoms, this.bonds).getLabelLayouter().layoutLabels();
            }
            // Indices are renumbered after the removals so they run 0 to n-1 in list order before
            // the groups are sorted with IndexComparator.
            for (int k = 0; k < activeNodes.size(); ++k) {
                ((Bond2) activeNodes.get(k)).setIndex(k);
            }
            // Each group is laid out and stored in the list for its own class, which may differ
            // from kind; a group of any other class is dropped.
            final Iterator<Molecule3> iterator = new ShortcutManager(this.getActiveEdges(), true).getGroups().iterator();
            while (iterator.hasNext()) {
                final Molecule3 value = iterator.next();
                Collections.sort(value.getBonds(), new IndexComparator());
                value.layout();
                if (value instanceof DrawableMolecule) {
                    this.fragments.add((DrawableMolecule)value);
                }
                else if (value instanceof RenderableMolecule) {
                    this.rings.add((RenderableMolecule)value);
                }
                else {
                    if (!(value instanceof Chain)) {
                        continue;
                    }
                    this.rawFragments.add((Chain)value);
                }
            }
        }
    }
    
    public abstract void readPage(final EditorApp p0) throws DialogMessage;
    
    public abstract void readSheet(final Project p0) throws DialogMessage;
    
    /**
     * Appends only atoms and bonds; fragments, graphics and properties are skipped.
     */
    public final void collect(final ArrayList list, final ArrayList list2) {
        this.collectAll(list, list2, null, null, null);
    }
    
    /**
     * normalize runs first so the groups exist. Each non-null target list is appended to, not
     * cleared, and the id registry is copied into documentProperties when that is given.
     */
    public final void collectAll(final ArrayList list, final ArrayList list2, final ArrayList list3, final ArrayList list4, final DocumentProperties documentProperties) {
        this.normalize();
        if (list != null) {
            list.addAll(this.atoms);
        }
        if (list2 != null) {
            list2.addAll(this.bonds);
        }
        if (list3 != null) {
            list3.addAll(this.fragments);
        }
        if (list4 != null) {
            list4.addAll(this.graphics);
        }
        if (documentProperties != null) {
            documentProperties.copyFrom(this.idRegistry);
        }
    }
    
    public final ArrayList getAtoms() {
        return this.atoms;
    }
    
    public final ArrayList getBonds() {
        return this.bonds;
    }
    
    /**
     * Unlike getAtoms and getBonds, this getter, getChainFragments and getRingList call normalize
     * first, so reading them can remove duplicate bonds and register bonds with atoms.
     */
    public final ArrayList getFragments() {
        this.normalize();
        return this.fragments;
    }
    
    public final ArrayList getGraphics() {
        return this.graphics;
    }
    
    public final ArrayList getTexts() {
        return this.texts;
    }
    
    public final ArrayList getShapes() {
        return this.shapes;
    }
    
    public final ArrayList getChainFragments() {
        this.normalize();
        return this.rawFragments;
    }
    
    public final ArrayList getRings() {
        return this.ringBonds;
    }
    
    public final ArrayList getRingFragments() {
        return this.chainFragments;
    }
    
    public final ArrayList getRingList() {
        this.normalize();
        return this.rings;
    }
    
    public final ArrayList getRingAtoms() {
        return this.ringFragments;
    }
    
    public final DocumentProperties getIdRegistry() {
        return this.idRegistry;
    }
    
    public abstract void read(final InputSource p0) throws IOException, NoSuchMethodException, InvocationTargetException, ParseException, FormatException;
    
    public abstract void write(final BufferedWriter p0, final String p1, final ArrayList p2, final ArrayList p3, final DocumentProperties p4) throws IOException, FormatException, ExportException;
    
    /**
     * Tags the caller's atoms and then bonds with one running copy_id counter so that each
     * graphic's copy can be remapped onto the copied molecule. For example, three atoms and two
     * bonds get 0, 1, 2 and then 3, 4. Graphics whose remap returns false are left out. The tags
     * are removed from the originals and from the atoms and bonds of the groups before write
     * receives the groups as fragments along with the kept graphic copies.
     */
    public void writeWithCopies(final BufferedWriter bufferedWriter, final String s, final ArrayList list, final ArrayList list2, final ArrayList list3, final DocumentProperties documentProperties) throws IOException, FormatException, ExportException {
        // tag the originals so the graphics can be remapped onto the copies
        int n = 0;
        for (final DrawableAtom drawableAtom : (ArrayList<DrawableAtom>) list) {
            drawableAtom.getProperties().put("copy_id", Integer.toString(n++));
        }
        for (final DrawableBond drawableBond : (ArrayList<DrawableBond>) list2) {
            drawableBond.getProperties().put("copy_id", Integer.toString(n++));
        }
        final DrawableMolecule copy;
        // The tags set above must exist before copy() and remap run, which is why tagging comes
        // first.
        final ShortcutManager shortcutManager = new ShortcutManager((copy = new DrawableMolecule(list, list2).copy()).getAtoms(), true);
        final ArrayList groups = shortcutManager.getGroups();
        final ArrayList<DrawableObject> list4 = new ArrayList<DrawableObject>(list3.size());
        // The unique rings are computed from the caller's original atoms, not from the copy.
        final ArrayList uniqueRings = ResonanceMarker.getUniqueRings(list);
        for (final DrawableObject drawableObject : (ArrayList<DrawableObject>) list3) {
            final DrawableObject copy2 = (DrawableObject) drawableObject.copy();
            if (copy2.remap(drawableObject, copy.getAtoms(), copy.getBonds(), uniqueRings, groups)) {
                list4.add(copy2);
            }
        }
        // Tags are removed only after every graphic has been remapped.
        final Iterator<DrawableAtom> iterator4 = list.iterator();
        while (iterator4.hasNext()) {
            iterator4.next().getProperties().remove("copy_id");
        }
        final Iterator<DrawableBond> iterator5 = list2.iterator();
        while (iterator5.hasNext()) {
            iterator5.next().getProperties().remove("copy_id");
        }
        final Iterator<DrawableMolecule> iterator6 = groups.iterator();
        while (iterator6.hasNext()) {
            final DrawableMolecule molecule4 = iterator6.next();
            final Iterator<DrawableAtom> iterator7 = molecule4.getAtoms().iterator();
            while (iterator7.hasNext()) {
                iterator7.next().getProperties().remove("copy_id");
            }
            final Iterator<DrawableBond> iterator9 = molecule4.getBonds().iterator();
            while (iterator9.hasNext()) {
                iterator9.next().getProperties().remove("copy_id");
            }
        }
        this.write(bufferedWriter, s, groups, list4, documentProperties);
    }
    
    /**
     * Adds a copy of each molecule whose isFinished() is false, together with that copy's own
     * atoms and bonds, so the stored atoms and bonds match the stored fragments.
     */
    protected final void addFragments(final ArrayList list) {
        for (final DrawableMolecule molecule4 : (ArrayList<DrawableMolecule>) list) {
            if (molecule4.isFinished()) {
                continue;
            }
            final DrawableMolecule copy = molecule4.copy();
            this.fragments.add(copy);
            this.atoms.addAll(copy.getAtoms());
            this.bonds.addAll(copy.getBonds());
        }
    }
    
    public final String getNameValue() {
        return this.name;
    }
    
    /**
     * Returns null without reading when the format's mode equals IntConstants.ONE; otherwise it
     * parses s with the parser the format creates.
     */
    public static DrawableMolecule parse(final String s, final FileFormat fileFormat) {
        final Document3 document3 = fileFormat.createParser();
        return (fileFormat.getMode() != IntConstants.ONE) ? parseStream(s, document3) : null;
    }
    
    /**
     * Any exception from reading or building is printed and null is returned, the same result as
     * the ONE mode case in parse. try-with-resources closes the source on both paths.
     */
    private static DrawableMolecule parseStream(final String s, final Document3 document3) {
        try {
            try (final InputSource inputSource = new InputSource(s)) {
                document3.read(inputSource);
                final DrawableMolecule molecule5 = new DrawableMolecule(true);
                // collect normalizes the document first, then appends its atoms and bonds to the
                // new molecule.
                document3.collect(molecule5.getAtoms(), molecule5.getBonds());
                molecule5.ownAtoms();
                // Layout runs only when isDisconnected() is false.
                if (!molecule5.isDisconnected()) {
                    molecule5.layout();
                }
                return molecule5;
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
    
    public final boolean isFinishedFlag() {
        return this.finished;
    }
    
    public final void setFinished(final boolean finished) {
        this.finished = finished;
    }
    
    /**
     * Checks run in order and the first matching class wins. A bond of none of these classes is
     * dropped without notice.
     */
    protected final void categorizeBond(final Bond2 bond2) {
        if (bond2 instanceof DrawableBond) {
            this.bonds.add((DrawableBond)bond2);
        }
        else if (bond2 instanceof Bond) {
            this.chainFragments.add((Bond)bond2);
        }
        else if (bond2 instanceof BasicBond) {
            this.shapes.add((BasicBond)bond2);
        }
    }
    
    /**
     * Same routing for atoms: DrawableAtom goes to atoms, Atom to ringBonds and BasicAtom to
     * texts, and anything else is dropped.
     */
    protected final void categorizeAtom(final Atom3 atom3) {
        if (atom3 instanceof DrawableAtom) {
            this.atoms.add((DrawableAtom)atom3);
        }
        else if (atom3 instanceof Atom) {
            this.ringBonds.add(atom3);
        }
        else if (atom3 instanceof BasicAtom) {
            this.texts.add((BasicAtom)atom3);
        }
    }
    
    /**
     * Returns null when kind is none of DrawableMolecule, RenderableMolecule or Chain.
     */
    public final ArrayList getActiveNodes() {
        // The returned bond lists hold the DrawableBond, Bond and BasicBond objects that
        // categorizeBond stored, for the three kinds in order.
        if (this.kind instanceof DrawableMolecule) {
            return this.bonds;
        }
        if (this.kind instanceof RenderableMolecule) {
            return this.chainFragments;
        }
        if (this.kind instanceof Chain) {
            return this.shapes;
        }
        return null;
    }
    
    /**
     * Returns the atom list paired with getActiveNodes: atoms, ringBonds or texts, which hold
     * DrawableAtom, Atom and BasicAtom objects; null for any other kind.
     */
    public final ArrayList getActiveEdges() {
        if (this.kind instanceof DrawableMolecule) {
            return this.atoms;
        }
        if (this.kind instanceof RenderableMolecule) {
            return this.ringBonds;
        }
        if (this.kind instanceof Chain) {
            return this.texts;
        }
        return null;
    }
    
    public final Molecule3 getKind() {
        return this.kind;
    }
    
    public final void setKind(final Molecule3 kind) {
        this.kind = kind;
    }
    
    /**
     * Works on the editor's current document, not on this reader's lists. With no drawables and
     * some bonds, the mean 3D bond length is compared with Preferences.bondsLength, and all atoms
     * are scaled when the mean is off by more than a factor of 1.5. For example, with a preferred
     * length of 30, a mean of 60 exceeds 45, so coordinates scale by 0.5. Labels are laid out
     * again whenever the summed length is nonzero, scaled or not.
     */
    protected static void normalizeScale(final EditorApp editorApp) {
        // Runs only when the document has no drawn shapes and has bonds.
        if (editorApp.getDocument().getDrawables().isEmpty() && !editorApp.getDocument().getBonds().isEmpty()) {
            float n = 0.0f;
            final Iterator<Bond2> iterator = editorApp.getDocument().getBonds().iterator();
            while (iterator.hasNext()) {
                n += iterator.next().getLength3D();
            }
            // A zero total, as when every bond has zero length, skips the division below.
            if (n != 0.0f) {
                // rescale when the mean bond length is far off the preferred one
                final float n2 = n / editorApp.getDocument().getBonds().size();
                if (n2 > Preferences.bondsLength.value * 1.5 || n2 < Preferences.bondsLength.value / 1.5) {
                    final float n3 = Preferences.bondsLength.value / n2;
                    final Iterator<Atom3> iterator2 = editorApp.getDocument().getAtoms().iterator();
                    while (iterator2.hasNext()) {
                        iterator2.next().getCoordinates().scale(n3);
                    }
                }
                final LabelManager labelManager = new LabelManager(editorApp.getDocument().getAtoms(), editorApp.getDocument().getBonds());
                labelManager.getLabelLayouter().layoutLabels();
            }
        }
        // A single ring fragment, or a row read with its arrows, is aligned on both axes;
        // otherwise the whole list is aligned together.
        if (editorApp.getDocument().getMolecules().size() == 1 || !editorApp.getDocument().getDrawables().isEmpty()) {
            editorApp.getOperations().arrangeObjects(false, null, null, Axis.BOTH);
        }
        else {
            editorApp.getOperations().stackObjects(false, editorApp.getDocument().getMolecules(), ActionKind.ALIGN);
        }
    }
    
    /**
     * Each project molecule with at least two atoms and every z coordinate zero is rescaled when
     * its average bond length lies outside 1 to 3, bringing that average to 2. For example, an
     * average of 0.5 gives a factor of 4. Every such flat molecule is then centered on the origin,
     * scaled or not, and molecules with any nonzero z are left untouched.
     */
    protected static void normalizeRings(final Project project) {
        for (final RenderableMolecule renderableMolecule : (ArrayList<RenderableMolecule>) project.getObjects().getMolecules()) {
            if (renderableMolecule.getAtoms().size() <= 1) {
                continue;
            }
            // only flat (2D) molecules are rescaled
            boolean b = true;
            final Iterator<Atom3> iterator2 = renderableMolecule.getAtoms().iterator();
            while (iterator2.hasNext()) {
                if (iterator2.next().getCoordinates().z != 0.0f) {
                    b = false;
                }
            }
            if (!b) {
                continue;
            }
            final float averageBondLength = renderableMolecule.getAverageBondLength(false);
            // A zero average is left alone, so the division 2 / 0 never runs.
            if ((averageBondLength > 3.0f || averageBondLength < 1.0f) && averageBondLength != 0.0f) {
                final float n = 2.0f / averageBondLength;
                final Iterator<Atom3> iterator3 = renderableMolecule.getAtoms().iterator();
                while (iterator3.hasNext()) {
                    iterator3.next().getCoordinates().scale(n);
                }
            }
            renderableMolecule.centerAt(new Point3f());
        }
    }
}
