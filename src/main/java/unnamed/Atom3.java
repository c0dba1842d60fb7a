/*
 * Base atom of the molecule model, holding a symbol, a mutable 3D position, charge, isotope,
 * hydrogen settings and the set of bonds that Bond2 objects register themselves in. Valence
 * figures are derived on demand rather than stored: getBondOrderSum adds up the orders of the
 * registered bonds, getImplicitHydrogens fills the remaining valence from the element table, and
 * getUnpairedElectrons builds on both. Setters for symbol, charge, hydrogens and radical call
 * setEnabled(true) on the owning molecule, but only when one has been assigned through setModel,
 * so changes made before that make no such call.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

import javax.vecmath.Point2f;
import javax.vecmath.Point3d;
import javax.vecmath.Point3f;

public abstract class Atom3 extends ChemEntity {
    /**
     * A final reference that setCoordinates changes in place. The constructors that take a Point3f
     * keep that very object, so the caller's point and the atom's position stay one and the same.
     */
    protected final Point3f position;
    private Point3f extraPosition;
    private Point3d precisePosition;
    protected String symbol;
    private int isotope;
    protected int explicitValence;
    /**
     * -1 means not set; any other value, including 0, replaces the computed count in
     * getImplicitHydrogens.
     */
    protected int explicitHydrogens;
    protected float formalCharge;
    /**
     * Subtracted from the computed valence in getImplicitHydrogens, read there through the
     * overridable getHydrogens.
     */
    private int hydrogens;
    protected DrawingHolder annotation;
    /**
     * Holds Bond2 instances, filled by Bond2.registerWithAtoms and emptied by unregisterFromAtoms
     * or replaceAtom; no method of this class adds to it.
     */
    protected final HashSet bonds;
    /**
     * Holds Ring objects, which hasWedgeMark, hasHashMark and getRings cast and read.
     */
    private HashSet stereoMarks;
    protected Molecule3 model;
    private int radical;

    public Atom3() {
        // The -1 defaults mark both counts as unset.
        this.explicitValence = -1;
        this.explicitHydrogens = -1;
        this.bonds = new HashSet();
        this.stereoMarks = new HashSet();
        this.symbol = Element3.CARBON.getSymbol();
        this.position = new Point3f();
    }

    public Atom3(final String symbol) {
        this.explicitValence = -1;
        this.explicitHydrogens = -1;
        this.bonds = new HashSet();
        this.stereoMarks = new HashSet();
        this.symbol = symbol;
        this.position = new Point3f();
    }

    public Atom3(final Point3f position) {
        this.explicitValence = -1;
        this.explicitHydrogens = -1;
        this.bonds = new HashSet();
        this.stereoMarks = new HashSet();
        this.symbol = Element3.CARBON.getSymbol();
        this.position = position;
    }

    public Atom3(final String symbol, final Point3f position) {
        this.explicitValence = -1;
        this.explicitHydrogens = -1;
        this.bonds = new HashSet();
        this.stereoMarks = new HashSet();
        this.symbol = symbol;
        this.position = position;
    }

    /**
     * Copies index, properties (values shared via putAll), valence, isotope, hydrogen counts and
     * charge. Symbol, position, bonds, stereo marks, model and label are not copied. A null
     * annotation on the other atom leaves this one's annotation as it is.
     */
    public final void copyFrom(final Atom3 other) {
        index = other.index;
        properties.putAll(other.properties);
        explicitValence = other.explicitValence;
        isotope = other.isotope;
        explicitHydrogens = other.explicitHydrogens;
        formalCharge = other.formalCharge;
        hydrogens = other.getHydrogens();
        if (other.annotation != null) {
            annotation = other.annotation.duplicate();
        }
    }

    @Override
    public final Point3f getPosition() {
        return position;
    }

    public final String getSymbol() {
        return symbol;
    }

    public void setSymbol(final String symbol) {
        this.symbol = symbol;
        if (model != null) {
            model.setEnabled(true);
        }
    }

    /**
     * Same object as getPosition, so writing to it moves the atom.
     */
    public final Point3f getCoordinates() {
        return position;
    }

    public final Point2f getPosition2D() {
        // A new Point2f on each call with z dropped, so changing it does not move the atom.
        return new Point2f(position.x, position.y);
    }

    /** The position in the drawing plane, as {@link #getPosition2D()}. */
    public final Point2f getPoint() {
        return getPosition2D();
    }

    /** The molecule of the atom, as {@link #getModel()}. */
    public Molecule3 getMolecule() {
        return getModel();
    }

    public final HashSet getBonds() {
        return bonds;
    }

    public final int getIsotope() {
        return isotope;
    }

    /** The mass number, 0 or -1 for none; the masses read it as the explicit valence, -1 for none. */
    public final void setIsotope(final int isotope) {
        this.isotope = isotope;
        this.explicitValence = isotope > 0 ? isotope : -1;
    }

    public final float getFormalCharge() {
        return formalCharge;
    }

    public Molecule3 getModel() {
        return model;
    }

    public final void setModel(final Molecule3 model) {
        this.model = model;
    }

    @Override
    public String getDescription() {
        return "Atom";
    }

    public final boolean hasOnlySingleBonds() {
        // An atom with no bonds counts as having only single bonds.
        for (final Bond2 bond : (HashSet<Bond2>) bonds) {
            final Bond2 bond2;
            if ((bond2 = bond).getBondOrder() != BondType.SINGLE) {
                return false;
            }
        }
        return true;
    }

    public final float getBondOrderSum() {
        // When present, the property replaces the summed orders; its value must be a String
        // holding an integer, or the cast or parseInt throws.
        if (properties.containsKey("EXPLICIT_COORD_RESONANCE_VAL")) {
            return Integer.parseInt((String) properties.get("EXPLICIT_COORD_RESONANCE_VAL"));
        }
        float n = 0.0f;
        for (final Bond2 bond : (HashSet<Bond2>) bonds) {
            // Orders add as floats, so fractional orders survive here and are only truncated by
            // callers that cast to int.
            n += bond.getBondOrder().getOrder();
        }
        return n;
    }

    public final int getTotalHydrogens() {
        return this.countHydrogenNeighbors() + this.getImplicitHydrogens();
    }

    public final int countHydrogenNeighbors() {
        int n = 0;
        final Iterator<Bond2> iterator = bonds.iterator();
         Bond2 bond;
        Atom3 otherAtom;
        while (iterator.hasNext()) {
            otherAtom = (bond = iterator.next()).getOtherAtom(this);
            // Only bonded atoms are counted here; getTotalHydrogens adds the implicit ones
            // separately.
            if (otherAtom.symbol.equals(Element3.HYDROGEN.getSymbol())) {
                ++n;
            }
        }
        return n;
    }

    public final int getImplicitHydrogens() {
        if (!ElementTable.elements.containsKey(symbol)) {
            return 0;
        }
        // An explicit count wins over both the preference and the valence calculation.
        if (explicitHydrogens != -1) {
            return explicitHydrogens;
        }
        Element3 element;
        ElementCategory category;
        // With the preference on, only elements in the OTHER_NON_METAL, HALOGEN or OTHER_METAL
        // categories get implicit hydrogens.
        if (Preferences.hydrogensImplicitOnOrganicsOnly.value) {
            category = (element = ElementTable.elements.get(symbol)).getCategory();
            if (category != ElementCategory.OTHER_NON_METAL && category != ElementCategory.HALOGEN && category != ElementCategory.OTHER_METAL) {
                return 0;
            }
        }
        // Truncated to int, so a bond sum of 4.5 becomes 4.
        final int n = (int) getBondOrderSum();
        // The table value for this element, rounded charge and bond sum is the target; bonds and
        // set hydrogens are subtracted. For example, a target of 4 with a bond sum of 3 and no set
        // hydrogens leaves 1.
        final int n2 = SequenceAligner.getTableScore(ElementTable.elements.get(symbol), Math.round(formalCharge), n) - n - getHydrogens();
        // A negative remainder, as when the bonds already exceed the target, is clamped to 0.
        if (n2 < 0) {
            return 0;
        }
        return n2;
    }

    public final int getUnpairedElectrons() {
        if (!ElementTable.elements.containsKey(symbol)) {
            return 0;
        }
        // array2 holds the 2n² shell capacities for shells 1 to 7.
        final int[] shellCounts = ElementTable.elements.get(symbol).getShellCounts();
        final int[] array2 = { 2, 8, 18, 32, 50, 72, 98 };
        int n = 0;
        // index of the outermost occupied shell
        for (int n2 = 0; n2 < 7 && shellCounts[n2] > 0; ++n2) {
            // The loop stops at the first empty shell, so n ends on the shell before it; a zero
            // first shell leaves n at 0.
            n = n2;
        }
        // Outer-shell electrons less the rounded charge: a +1 charge removes one electron and a -1
        // charge adds one.
        final int n3 = -Math.round(formalCharge) + shellCounts[n];
        // One electron per order unit of bonds and per implicit hydrogen.
        final int n4 = (int) getBondOrderSum() + getImplicitHydrogens();
        // Shell capacity less two electrons per bonding unit, so capacity 8 with n4 = 4 gives 0.
        int n5 = array2[n] - (n4 << 1);
        if (this instanceof AnnotatedAtom) {
            int n6 = 0;
            for (final TextAttribute attribute : (ArrayList<TextAttribute>) ((AnnotatedAtom) this).getTextAttributes()) {
                final TextAttribute textAttribute;
                // Each Connector attribute with count 1 adds 2, and any nonzero total replaces the
                // capacity term.
                if ((textAttribute = attribute) instanceof Connector && ((Connector) textAttribute).getCount() == 1) {
                    n6 += 2;
                }
            }
            if (n6 != 0) {
                n5 = n6;
            }
        }
        // Worked through: shellCounts {2, 4, 0, ...}, no charge and a bond sum of 4 give n = 1, n3
        // = 4, n4 = 4, n5 = 8 - 8 = 0, so the result is 0.
        return n3 - n4 - n5;
    }

    public final int getExplicitValence() {
        return explicitValence;
    }

    public final void setExplicitValence(final int explicitValence) {
        this.explicitValence = explicitValence;
        // The two fields mirror each other: a positive value goes into both, otherwise isotope
        // becomes 0 here, while setIsotope sets explicitValence to -1.
        this.isotope = explicitValence > 0 ? explicitValence : 0;
    }

    public final HashSet getStereoMarks() {
        return stereoMarks;
    }

    public final boolean hasWedgeMark() {
        // Marks are matched on their color index against StereoType.WEDGE, and the first match
        // ends the loop.
        for (final Ring ring : (HashSet<Ring>) stereoMarks) {
            final Ring ring2;
            if ((ring2 = ring).getColorIndex() == StereoType.WEDGE) {
                return true;
            }
        }
        return false;
    }

    public final boolean hasHashMark() {
        for (final Ring ring : (HashSet<Ring>) stereoMarks) {
            final Ring ring2;
            if ((ring2 = ring).getColorIndex() == StereoType.HASH) {
                return true;
            }
        }
        return false;
    }

    public void setFormalCharge(final float formalCharge) {
        this.formalCharge = formalCharge;
        if (model != null) {
            model.setEnabled(true);
        }
    }

    public void setHydrogens(final int hydrogens) {
        this.hydrogens = hydrogens;
        if (model != null) {
            model.setEnabled(true);
        }
    }

    public final boolean overlaps(final Atom3 atom) {
        // True for the same atom or for exactly equal x and y. z is ignored and there is no
        // tolerance, so atoms 0.001 apart do not overlap.
        return this == atom || (position.x == atom.position.x && position.y == atom.position.y);
    }

    public final DrawingHolder getAnnotation() {
        return annotation;
    }

    public final void setAnnotation(final DrawingHolder annotation) {
        this.annotation = annotation;
    }

    public int getHydrogens() {
        return hydrogens;
    }

    public final int getExplicitHydrogens() {
        return explicitHydrogens;
    }

    public final void setExplicitHydrogens(final int explicitHydrogens) {
        this.explicitHydrogens = explicitHydrogens;
        if (model != null) {
            model.setEnabled(true);
        }
    }

    public final Point3f getExtraPosition() {
        return extraPosition;
    }

    public final void setExtraPosition(final Point3f extraPosition) {
        this.extraPosition = extraPosition;
    }

    public final Point3d getPrecisePosition() {
        return precisePosition;
    }

    public final void setCoordinates(final float x, final float y, final float z) {
        // Writes into the position object in place rather than replacing it.
        position.set(x, y, z);
    }

    public final void setPrecisePosition(final Point3d precisePosition) {
        this.precisePosition = precisePosition;
    }

    /** The implicit hydrogens, which are not among the atoms. */
    public final int getHydrogenCount() {
        return getImplicitHydrogens();
    }

    /** The free valence: the implicit hydrogens that a new bond could replace. */
    public final int getFreeValence() {
        return getImplicitHydrogens();
    }

    /** 0 none, 1 doublet, 2 triplet, 3 singlet. */
    public final int getRadical() {
        return radical;
    }

    public final void setRadical(final int radical) {
        this.radical = radical;
        if (model != null) {
            model.setEnabled(true);
        }
    }

    /** The rings that this atom lies in, as ring perception marks them (see getStereoMarks). */
    public final ArrayList<Ring> getRings() {
        // A new list on each call, so changing it leaves the marks set untouched.
        return new ArrayList<Ring>(stereoMarks);
    }
}
