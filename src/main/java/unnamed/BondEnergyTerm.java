/*
 * Computes a layout energy over a molecule's atom coordinates. Energy is added into terms[0] and
 * the summed gradient magnitude into terms[1], and when hessian is set, per-atom contributions go
 * through addGradient. allocate must run first: it builds the repelling atom pairs (flagging pairs
 * that share a valence-4 neighbour), splits bonds into real and virtual lists, and lists atom–bond
 * pairs. computeTerms then refills a symmetric distance matrix from the coordinates and sums the
 * terms. The order field turns terms on step by step: repulsion and bond stretch always, the
 * z-plane pull from order 3, virtual bonds and stiffer bonds from 4, and atom–bond separation from
 * 5.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashSet;

import javax.vecmath.Vector2d;

public final class BondEnergyTerm extends Minimizer
{
    /**
     * Ratio applied to the standard bond length for virtual bonds whose kowal_virtual_bond value
     * is 3.
     */
    private static double sqrt3 = Math.sqrt(3.0);
    /**
     * Triple(i, j, twins) with i < j for every atom pair except those where both atoms have symbol
     * "q"; built by allocate.
     */
    private ArrayList pairs;
    /**
     * Non-virtual bonds, stretched towards the standard bond length or 1.6 times it.
     */
    private ArrayList realBonds;
    /**
     * Bonds carrying kowal_virtual_bond with any value but "c"; these are used only from order 4.
     */
    private ArrayList virtualBonds;
    /**
     * Pair(atom, bond) where the atom is neither hydrogen nor "q" and is not an end of the real
     * bond.
     */
    private ArrayList atomBondPairs;
    /**
     * Symmetric atom-by-atom distance matrix refreshed at the start of every computeTerms call;
     * the diagonal stays 0.
     */
    private double[][] distances;
    /**
     * Stage selector: each strict threshold in computeTerms (>1, >2, >3, >4) switches on more or
     * stronger terms.
     */
    private int order;
    /**
     * Multiplies the standard bond length to give the repulsion cutoff; at 80, pairs closer than
     * 80 bond lengths repel.
     */
    private float cutoffFactor;
    private float baseScale;
    private float offset;
    
    public BondEnergyTerm() {
        this(null);
    }
    
    public BondEnergyTerm(final Molecule3 molecule) {
        super(3, molecule);
        this.cutoffFactor = 80.0f;
        this.baseScale = 0.1f;
        this.offset = 0.0f;
    }
    
    @Override
    public final String getName() {
        return "";
    }
    
    @Override
    public final void allocate() {
        // Without a molecule nothing is built, and the lists stay null.
        if (this.molecule == null) {
            return;
        }
        final int atoms = this.molecule.getAtoms().size();
        // Sized to the current atom count, so allocate has to run again (resetPairs) after atoms
        // are added or removed.
        this.distances = new double[atoms][atoms];
        this.pairs = new ArrayList();
        for (int i = 0; i < atoms; ++i) {
            final Atom3 atomi = (Atom3)this.molecule.getAtoms().get(i);
            for (int j = i + 1; j < atoms; ++j) {
                final Atom3 atomj = (Atom3)this.molecule.getAtoms().get(j);
                // A pair is skipped only when both atoms are "q"; a single "q" atom still repels.
                if (!atomi.getSymbol().equals("q") || !atomj.getSymbol().equals("q")) {
                    // set when both atoms are bonded to a common atom of valence 4
                    boolean twins = false;
                    // The labeled block lets the inner search leave both loops at the first shared
                    // neighbour found.
                    Label_0305: {
                        for (final Bond2 b : (HashSet<Bond2>) atomi.getBonds()) {
                            if (!b.getProperties().containsKey("kowal_virtual_bond")) {
                                final Atom3 a2 = b.getOtherAtom(atomi);
                                if (a2 != atomj) {
                                    for (final Bond2 b2 : (HashSet<Bond2>) atomj.getBonds()) {
                                        // The shared neighbour a2 must be bonded to both atoms by
                                        // non-virtual bonds and have a model_valence that parses
                                        // as 4; a missing or non-numeric value makes parseInt
                                        // throw.
                                        if (!b2.getProperties().containsKey("kowal_virtual_bond") && b2.isConnectedTo(a2) && Integer.parseInt((String) a2.getProperties().get("model_valence")) == 4) {
                                            twins = true;
                                            break Label_0305;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    this.pairs.add(new Triple(Integer.valueOf(i), Integer.valueOf(j), Boolean.valueOf(twins)));
                }
            }
        }
        this.realBonds = new ArrayList();
        this.virtualBonds = new ArrayList();
        for (final Bond2 d : (ArrayList<Bond2>) this.molecule.getBonds()) {
            final Bond2 b3 = d;
            if (b3.getProperties().containsKey("kowal_virtual_bond")) {
                final String vvv = (String) b3.getProperties().get("kowal_virtual_bond");
                // Bonds marked "c" go into neither list and are ignored by every term; any other
                // value must parse as an integer in computeTerms.
                if (vvv.equals("c")) {
                    continue;
                }
                this.virtualBonds.add(b3);
            }
            else {
                this.realBonds.add(b3);
            }
        }
        // Every eligible atom is paired with every eligible bond, so this list grows as atoms
        // times bonds.
        this.atomBondPairs = new ArrayList();
        for (int i = 0; i < atoms; ++i) {
            final Atom3 atomi2 = (Atom3)this.molecule.getAtoms().get(i);
            if (!Element3.HYDROGEN.getSymbol().equals(atomi2.getSymbol())) {
                if (!atomi2.getSymbol().equals("q")) {
                    for (final Bond2 b4 : (ArrayList<Bond2>) this.molecule.getBonds()) {
                        final Bond2 b5 = b4;
                        if (!b5.getProperties().containsKey("kowal_virtual_bond")) {
                            if (!b5.isConnectedTo(atomi2)) {
                                if (!b5.getAtom1().getSymbol().equals("q") && !b5.getAtom2().getSymbol().equals("q")) {
                                    this.atomBondPairs.add(new Pair(atomi2, b5));
                                }
                            }
                        }
                    }
                }
            }
        }
        // Minimizer's own allocation runs only after this term's lists exist.
        super.allocate();
    }
    
    @Override
    public final void computeTerms(final double[] terms, final boolean energy, final boolean gradients, final boolean hessian) {
        // These are the values for order 0 or 1: weak repulsion (0.04) and soft bonds
        // (staticCharge 0.1).
        float unit = 0.04f;
        float staticCharge = 0.1f;
        if (this.order > 1) {
            unit = 1.0f;
        }
        float improper = 0.0f;
        if (this.order > 2) {
            improper = 0.006666667f;
        }
        float flatN = LayoutSettings.DEFAULT.bondLength;
        boolean aromaticRings = false;
        if (this.order > 3) {
            staticCharge = 0.2f;
            flatN = LayoutSettings.DEFAULT.bondLength;
            aromaticRings = true;
        }
        // With a standard length of 1 and cutoffFactor 80, this gives viewerSize 0.1, cem 80 and
        // vsrf 1.6.
        final float viewerSize = flatN * 0.1f;
        final float cem  = flatN * this.cutoffFactor;
        final float vsrf = flatN * 1.6f;
        boolean aromatm = false;
        if (this.order > 4) {
            aromatm  = true;
        }
        final int atoms = this.molecule.getAtoms().size();
        // The coordinates form a column matrix, with x, y and z of atom i at rows 3i, 3i+1 and
        // 3i+2.
        for (int i = 0; i < atoms; ++i) {
            for (int j = i + 1; j < atoms; ++j) {
                final double dx = this.coordinates.get(j * 3, 0) - this.coordinates.get(i * 3, 0);
                final double dy = this.coordinates.get(j * 3 + 1, 0) - this.coordinates.get(i * 3 + 1, 0);
                final double dz = this.coordinates.get(j * 3 + 2, 0) - this.coordinates.get(i * 3 + 2, 0);
                final double r = Math.sqrt(dx * dx + dy * dy + dz * dz);
                final double[] distances2 = this.distances[i];
                final int n = j;
                final double[] array = this.distances[j];
                final int n2 = i;
                final double n3 = r;
                distances2[n] = n3;
                array[n2] = n3;
            }
        }
        final double[] v = new double[4];
        // logarithmic repulsion between atom pairs closer than the cutoff
        for (final Triple p : (ArrayList<Triple>) this.pairs) {
            final int s = (int)p.getFirst();
            final int e = (int)p.getSecond();
            final double d = this.distances[s][e];
            float sid = unit;
            // Pairs sharing a valence-4 neighbour repel twice as strongly.
            if ((boolean)p.getThird()) {
                sid += unit;
            }
            // Between viewerSize and cem the energy is sid·ln(cem/d), which is zero at the cutoff;
            // for example sid 1, cem 80 and d 8 give ln 10 ≈ 2.30 and a radial derivative of
            // -sid/d = -0.125.
            if (d < cem && d > viewerSize) {
                if (energy) {
                    final double[] array2 = terms;
                    final int n4 = 0;
                    array2[n4] += sid * Math.log(cem / d);
                }
                if (gradients || hessian) {
                    double scaling = -sid / d;
                    if (gradients) {
                        final double[] array3 = terms;
                        final int n5 = 1;
                        array3[n5] += scaling;
                        final double[] array4 = v;
                        final int n6 = 0;
                        array4[n6] += scaling;
                    }
                    if (hessian) {
                        GeometryHelper.applyBondStretch(this, s, e, scaling, d);
                    }
                }
            }
            else if (d <= viewerSize) {
                if (energy) {
                    final double[] array5 = terms;
                    final int n7 = 0;
                    array5[n7] += sid * (viewerSize - d + Math.log(cem / viewerSize));
                }
                if (gradients || hessian) {
                    double scaling2 = -sid;
                    if (gradients) {
                        final double[] array6 = terms;
                        final int n8 = 1;
                        array6[n8] += scaling2;
                        final double[] array7 = v;
                        final int n9 = 0;
                        array7[n9] += scaling2;
                    }
                    if (hessian) {
                        GeometryHelper.applyBondStretch(this, s, e, scaling2, d);
                    }
                }
            }
        }
        // harmonic stretch of real bonds towards the standard bond length
        for (final Bond2 b2 : (ArrayList<Bond2>) this.realBonds) {
            // indexMap maps each atom to its row index in coordinates and distances.
            final int s2 = (int) this.indexMap.get(b2.getAtom1());
            final int e2 = (int) this.indexMap.get(b2.getAtom2());
            final double d2 = this.distances[s2][e2];
            float tpd = flatN;
            // Bonds of order ZERO, or bonds touching an atom with a coordination_center property,
            // aim for 1.6 bond lengths.
            final boolean sub = b2.getBondOrder() == BondType.ZERO || b2.getAtom1().getProperties().containsKey("coordination_center") || b2.getAtom2().getProperties().containsKey("coordination_center");
            if (sub) {
                tpd = vsrf;
            }
            final double dte = d2 - tpd;
            // The force constant 20·staticCharge is 2 below order 4 and 4 from order 4. For
            // example d2 1.1, tpd 1 and staticCharge 0.1 give dte 0.1, mul 0.2 and energy 0.01.
            final double mul = 20.0f * staticCharge * dte;
            if (energy) {
                final double[] array8 = terms;
                final int n10 = 0;
                array8[n10] += 0.5 * mul * dte;
            }
            if (gradients || hessian) {
                if (gradients) {
                    v[1] += mul;
                    final double[] array9 = terms;
                    final int n11 = 1;
                    array9[n11] += mul;
                }
                if (hessian) {
                    GeometryHelper.applyBondStretch(this, s2, e2, mul, d2);
                }
            }
        }
        if (aromaticRings) {
            for (final Bond2 b2 : (ArrayList<Bond2>) this.virtualBonds) {
                final int s2 = (int) this.indexMap.get(b2.getAtom1());
                final int e2 = (int) this.indexMap.get(b2.getAtom2());
                final double d2 = this.distances[s2][e2];
                float tpd = flatN;
                // Value 2 doubles the target, 3 multiplies it by sqrt3, and any other integer
                // keeps the standard length.
                switch (Integer.parseInt((String) b2.getProperties().get("kowal_virtual_bond"))) {
                    case 2: {
                        tpd *= 2.0f;
                        break;
                    }
                    case 3: {
                        tpd = (float) (tpd * BondEnergyTerm.sqrt3);
                        break;
                    }
                }
                final double dte = d2 - tpd;
                // The force constant is 0.3, so dte 0.2 gives mul 0.06 and energy 0.006.
                final double mul = dte * 0.30000001f;
                if (energy) {
                    final double[] array10 = terms;
                    final int n12 = 0;
                    array10[n12] += 0.5 * mul * dte;
                }
                if (gradients || hessian) {
                    if (gradients) {
                        v[1] += mul;
                        final double[] array11 = terms;
                        final int n13 = 1;
                        array11[n13] += mul;
                    }
                    if (hessian) {
                        GeometryHelper.applyBondStretch(this, s2, e2, mul, d2);
                    }
                }
            }
        }
        // pulls every atom towards the z = 0 plane
        if (improper != 0.0f) {
            for (int k = 0; k < atoms; ++k) {
                final double z = this.coordinates.get(k * 3 + 2, 0);
                if (energy) {
                    final double[] array12 = terms;
                    final int n14 = 0;
                    array12[n14] += 0.5 * improper * z * z;
                }
                if (gradients || hessian) {
                    if (gradients) {
                        final double[] array14 = v;
                        final int n16 = 2;
                        array14[n16] += -improper * z;
                        final double[] array13 = terms;
                        final int n15 = 1;
                        array13[n15] += -improper * z;
                    }
                    if (hessian) {
                        addGradient(k, improper, 0.0, 0.0, z);
                    }
                }
            }
        }
        // keeps atoms away from bonds they are not part of
        if (aromatm) {
            // An atom is pushed when it lies within half a bond length of a bond it does not
            // belong to.
            final float vsan = flatN / 2.0f;
            for (final Pair p2 : (ArrayList<Pair>) this.atomBondPairs) {
                final int ii = (int) this.indexMap.get(p2.getFirst());
                final int bi = (int) this.indexMap.get(((Bond2)p2.getSecond()).getAtom1());
                final int bj = (int) this.indexMap.get(((Bond2)p2.getSecond()).getAtom2());
                // Only x and y are read, so this test is planar.
                final float ax = (float)this.coordinates.get(ii * 3, 0);
                final float ay = (float)this.coordinates.get(ii * 3 + 1, 0);
                final float bx = (float)this.coordinates.get(bi * 3, 0);
                final float by = (float)this.coordinates.get(bi * 3 + 1, 0);
                final float cx = (float)this.coordinates.get(bj * 3, 0);
                final float cy = (float)this.coordinates.get(bj * 3 + 1, 0);
                final double dst = PlanarGeometry.distanceToSegment(ax, ay, bx, by, cx, cy, -LayoutSettings.DEFAULT.bondLength / 6.0f);
                // A result of -1 from distanceToSegment skips the pair.
                if (dst != -1.0) {
                    if (dst < vsan) {
                        // For example, with standard length 1 and dst 0.3: diff 0.2, energy
                        // 0.25·0.04 = 0.01 and grad 0.1.
                        final double diff = vsan - dst;
                        if (energy) {
                            final double[] array15 = terms;
                            final int n17 = 0;
                            array15[n17] += diff * 0.5 * 0.5 * diff;
                        }
                        if (gradients || hessian) {
                            final double grad = diff * 0.5;
                            if (gradients) {
                                final double[] array16 = v;
                                final int n18 = 3;
                                array16[n18] += grad;
                                terms[1] += grad;
                            }
                            if (hessian) {
                                // pn is the unit normal of the bond, and the sign of the atom's
                                // offset d3 along it picks the sign. The atom gets minibond along
                                // pn and each bond end half the opposite amount, so the three sum
                                // to zero.
                                final Vector2d pn = new Vector2d(cy - by, bx - cx);
                                pn.normalize();
                                final Vector2d v2 = new Vector2d(ax - bx, ay - by);
                                final double d3 = pn.x * v2.x + pn.y * v2.y;
                                final double minibond = (d3 > 0.0) ? (-grad) : grad;
                                addGradient(ii, minibond, pn.x, pn.y, 0.0);
                                addGradient(bi, -minibond / 2.0, pn.x, pn.y, 0.0);
                                addGradient(bj, -minibond / 2.0, pn.x, pn.y, 0.0);
                            }
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Every threshold is a strict greater-than, so 0 and 1 switch on the same terms.
     */
    public final void setOrder(final int i) {
        this.order = i;
    }
    
    /**
     * Takes effect at the next computeTerms; prepare resets it to 80.
     */
    public final void setCutoffFactor(final float cutoffFactor) {
        this.cutoffFactor = cutoffFactor;
    }

    public final void setBaseScale(final float baseScale) {
        this.baseScale = baseScale;
    }

    /**
     * Starts a layout from the first order and the default cutoff.
     */
    public final void prepare() {
        // At order 1 only repulsion with unit 0.04 and the soft bond stretch are active.
        this.order = 1;
        this.cutoffFactor = 80.0f;
    }

    /**
     * Reloads the coordinate matrix from atoms moved outside the optimization; with onlyFrozen,
     * only the frozen atoms are reloaded.
     */
    public final void setRecompute(final boolean onlyFrozen) {
        readCoordinates(onlyFrozen);
    }

    /**
     * Rebuilds the atom pairs and bond lists from the molecule as it stands.
     */
    public final void resetPairs() {
        // Also resizes the distance matrix to the current atom count.
        allocate();
    }
}
