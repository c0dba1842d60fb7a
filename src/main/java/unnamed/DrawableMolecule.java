package unnamed;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

import javax.vecmath.Point2f;
import javax.vecmath.Point3f;

/**
 * A molecule of the drawing: drawable atoms, drawable bonds and rings, which it paints, moves and
 * splits into fragments. Positions are canvas coordinates. Its style and text attributes belong to
 * its atoms and bonds, so it has none of its own; hovering, pressing or editing it marks them all.
 */
public class DrawableMolecule extends Molecule3 implements Drawable {
    /** Set when the structure changed since the last refresh, which then perceives rings again. */
    private boolean dirty;
    /** Set on a molecule made as a copy of another, such as the expanded model stereo is resolved on. */
    private boolean copied;

    public DrawableMolecule() {
    }

    public DrawableMolecule(boolean explicit) {
        super(explicit);
    }

    public DrawableMolecule(ArrayList atoms, ArrayList bonds) {
        super(atoms, bonds);
    }

    /**
     * A copy with new atoms and bonds in the same order, as the ring finder works on; unlike copy,
     * it is not laid out, since laying it out would run the ring finder on it again.
     */
    @Override
    public Molecule3 copyMolecule() {
        DrawableMolecule copy = copyGraph();
        copy.copied = true;
        return copy;
    }

    /** A copy with new atoms and bonds at the same places. */
    @Override
    public DrawableMolecule copy() {
        DrawableMolecule copy = copyWithCoords();
        copy.copied = true;
        return copy;
    }

    public DrawableMolecule deepCopy() {
        return copy();
    }

    public final boolean isCopy() {
        return copied;
    }

    @Override
    public Molecule3 copy(boolean explicit) {
        return new DrawableMolecule(explicit);
    }

    @Override
    public Atom3 getAnchorAtom() {
        return new DrawableAtom();
    }

    @Override
    public Atom3 createAtom(Point3f coordinates) {
        return new DrawableAtom(coordinates.x, coordinates.y, coordinates.z);
    }

    @Override
    public Atom3 getAtomByLabel(String symbol) {
        return new DrawableAtom(symbol);
    }

    @Override
    public Atom3 createLabeledAtom(String symbol, Point3f coordinates) {
        return new DrawableAtom(symbol, coordinates.x, coordinates.y, coordinates.z);
    }

    @Override
    public Bond2 createBond(Atom3 atom1, Atom3 atom2) {
        return new DrawableBond(atom1, atom2);
    }

    @Override
    public Bond2 createTypedBond(Atom3 atom1, Atom3 atom2, BondType bondType) {
        return new DrawableBond(atom1, atom2, bondType);
    }

    @Override
    public Ring newRing() {
        return new RingClone();
    }

    /** A plain copy for calculations. */
    public Chain getChain() {
        return createCopy();
    }

    public RenderableMolecule toRenderable() {
        return copyWithPoints();
    }

    public ArrayList getBondList() {
        return bonds;
    }

    public Atom3 getFirstAtom() {
        return (Atom3) atoms.get(0);
    }

    public boolean isEmpty() {
        return atoms.isEmpty();
    }

    /** Nothing is left to add from a molecule without atoms. */
    public boolean isFinished() {
        return atoms.isEmpty();
    }

    /**
     * The connected parts, each a molecule holding this molecule's own atoms and bonds, in the
     * order of their first atom.
     */
    public ArrayList getFragments() {
        ArrayList fragments = new ArrayList();
        HashSet seen = new HashSet();
        for (Object start : atoms) {
            if (!seen.add(start)) {
                continue;
            }
            ArrayList fragmentAtoms = new ArrayList();
            ArrayList fragmentBonds = new ArrayList();
            ArrayList queue = new ArrayList();
            queue.add(start);
            while (!queue.isEmpty()) {
                Atom3 atom = (Atom3) queue.remove(queue.size() - 1);
                fragmentAtoms.add(atom);
                for (Object o : atom.getBonds()) {
                    Bond2 bond = (Bond2) o;
                    if (!fragmentBonds.contains(bond) && bonds.contains(bond)) {
                        fragmentBonds.add(bond);
                    }
                    Atom3 other = bond.getOtherAtom(atom);
                    if (atoms.contains(other) && seen.add(other)) {
                        queue.add(other);
                    }
                }
            }
            fragments.add(new DrawableMolecule(fragmentAtoms, fragmentBonds));
        }
        return fragments;
    }

    public boolean isFragmented() {
        return getFragments().size() > 1;
    }

    public boolean isDisjoint() {
        return isFragmented();
    }

    /** A copy of the selected atoms and the bonds between them, or of everything. */
    public DrawableMolecule getSubgraph(boolean selectedOnly) {
        if (!selectedOnly) {
            return copyWithCoords();
        }
        ArrayList chosen = new ArrayList();
        for (Object atom : atoms) {
            if (((Atom3) atom).isSelected()) {
                chosen.add(atom);
            }
        }
        return extractFragment(chosen);
    }

    /** A copy of the given atoms and the bonds between them. */
    public DrawableMolecule extractFragment(ArrayList chosen) {
        ArrayList chosenBonds = new ArrayList();
        for (Object o : bonds) {
            Bond2 bond = (Bond2) o;
            if (chosen.contains(bond.getAtom1()) && chosen.contains(bond.getAtom2())) {
                chosenBonds.add(bond);
            }
        }
        return new DrawableMolecule(new ArrayList(chosen), chosenBonds).copyWithCoords();
    }

    /** Whether any atom is a group, an abbreviation or label rather than an element. */
    public boolean hasGroups() {
        for (Object atom : atoms) {
            if (!ElementTable.symbols.containsKey(((Atom3) atom).getSymbol())) {
                return true;
            }
        }
        return false;
    }

    /** Whether the groups, if any, expand into a molecule of elements. */
    public boolean isExpandable() {
        return !hasGroups() || new MoleculeBuilder().expandMolecule(this, false).isValid();
    }

    public boolean isExpanded() {
        return !hasGroups();
    }

    public boolean isComplete() {
        return !hasGroups();
    }

    /** Only a molecule of elements can be calculated on. */
    public boolean isValid() {
        return !hasGroups();
    }

    /** Whether any bond is drawn as a wedge or a hash, or is labelled E or Z (a cis/trans label stays as assigned). */
    public boolean hasStereochemistry() {
        for (Object bond : bonds) {
            BondType order = ((Bond2) bond).getBondOrder();
            if (order == BondType.PROTRUDING || order == BondType.RECESSED
                    || bond instanceof DrawableBond && ((DrawableBond) bond).getAttribute("*ICL_CIP_STEREOCHEMISTRY") != null
                    && ((DrawableBond) bond).getAttribute("*ICL_CIP_STEREOCHEMISTRY").getText().matches("[EZ]")) {
                return true;
            }
        }
        return false;
    }

    /** The box of the drawn atoms and bonds. */
    @Override
    public Rectangle2D getBounds() {
        Rectangle2D bounds = Bounds.compute(atoms, bonds, true);
        return bounds == null ? new Rectangle2D.Float() : bounds;
    }

    /** The centre of the drawn box, or with drawn false of the atom positions. */
    public Point2f getCenter(boolean drawn) {
        Rectangle2D bounds = drawn ? getBounds() : Bounds.compute(atoms, null, false);
        return bounds == null ? new Point2f() : new Point2f((float) bounds.getCenterX(), (float) bounds.getCenterY());
    }

    public Point2f getPosition2D(boolean drawn) {
        return getCenter(drawn);
    }

    /** Moves the molecule so that its centre, taken as getCenter does, is at the point. */
    public void setCenter(Point2f center, boolean drawn) {
        Point2f current = getCenter(drawn);
        translate(center.x - current.x, center.y - current.y);
    }

    public void setPosition(Point2f center, boolean drawn) {
        setCenter(center, drawn);
    }

    public void moveTo(Point2f center, boolean drawn) {
        setCenter(center, drawn);
    }

    public void setPosition(float x, float y) {
        setCenter(new Point2f(x, y), true);
    }

    public void translate(float dx, float dy) {
        for (Object atom : atoms) {
            Point3f p = ((Atom3) atom).getCoordinates();
            p.x += dx;
            p.y += dy;
        }
    }

    /** Turns the atoms about the pivot by the angle, counter-clockwise on the page (y down). */
    public void rotate(Point2f pivot, double angle) {
        for (Object atom : atoms) {
            Point3f p = ((Atom3) atom).getCoordinates();
            double r = pivot.distance(new Point2f(p.x, p.y));
            double a = GeometryUtil.angle(pivot, p, angle, false);
            p.x = pivot.x + (float) (r * Math.cos(a));
            p.y = pivot.y - (float) (r * Math.sin(a));
        }
    }

    public boolean isDirty() {
        return dirty;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    /** Perceives rings again after a change, then aromaticity and ring geometry. */
    public void refresh() {
        if (dirty) {
            requestLayout();
        }
        layout();
    }

    /** Perceives rings again, then aromaticity and ring geometry. */
    public void relayout() {
        requestLayout();
        layout();
    }

    public void update() {
        relayout();
    }

    public void updateLayout() {
        relayout();
    }

    /**
     * Paints the bonds, then the atoms over their ends, then the highlights and the attached
     * labels on top.
     */
    public void paintAll(Graphics2D g) {
        for (Iterator i = bonds.iterator(); i.hasNext();) {
            ((DrawableBond) i.next()).paintBond(g);
        }
        // Rings shown with a circle (setting 1: rings of resonance bonds only, 2: also every aromatic
        // ring) get one of aromaticCirclePercentage of the ring's inner radius.
        for (Iterator i = getRings().iterator(); i.hasNext();) {
            Ring ring = (Ring) i.next();
            int circles = Preferences.useCirclesForAromatics2.value;
            if (circles == 2 && ring.getColorIndex() == StereoType.AROMATIC || circles != 0 && ring.hasOnlyResonanceBonds()) {
                ring.updateGeometry();
                float r = ring.radius * Preferences.aromaticCirclePercentage.value;
                g.setColor(Preferences.colorBond.value);
                g.setStroke(new BasicStroke(Preferences.bondsLineThickness.value));
                g.draw(new Ellipse2D.Float(ring.getPosition().x - r, ring.getPosition().y - r, 2 * r, 2 * r));
            }
        }
        for (Iterator i = atoms.iterator(); i.hasNext();) {
            ((DrawableAtom) i.next()).draw(g);
        }
        for (Iterator i = bonds.iterator(); i.hasNext();) {
            DrawableBond bond = (DrawableBond) i.next();
            bond.paintHighlight(g);
            bond.paintLabels(g);
        }
        for (Iterator i = atoms.iterator(); i.hasNext();) {
            DrawableAtom atom = (DrawableAtom) i.next();
            atom.drawHighlight(g);
            atom.drawExtras(g);
        }
    }

    @Override
    public ArrayList getSettings() {
        return new ArrayList(0);
    }

    @Override
    public ArrayList getLabels() {
        return new ArrayList(0);
    }

    @Override
    public void addLabel(String label, String text) {
    }

    @Override
    public Point3f getAnchor() {
        return getPosition();
    }

    @Override
    public void setHovered(boolean hovered) {
        for (Drawable part : parts()) {
            part.setHovered(hovered);
        }
    }

    @Override
    public void setActive(boolean active) {
        for (Drawable part : parts()) {
            part.setActive(active);
        }
    }

    @Override
    public void setEditing(boolean editing) {
        for (Drawable part : parts()) {
            part.setEditing(editing);
        }
    }

    private ArrayList<Drawable> parts() {
        ArrayList<Drawable> parts = new ArrayList<>(atoms);
        parts.addAll(bonds);
        return parts;
    }

    public void paint(Graphics2D g) {
        paintAll(g);
    }

    public void draw(Graphics2D g) {
        paintAll(g);
    }
}
