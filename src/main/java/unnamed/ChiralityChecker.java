package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import javax.vecmath.Point3f;

/**
 * Finds the R/S configuration of a tetrahedral stereocenter from its 2D drawing: the neighbours
 * are ranked by the CIP rules, wedge bonds from the center lift a neighbour toward the viewer and
 * hashed bonds push it away, and the handedness of the three highest ranked neighbours, seen with
 * the lowest pointing away, gives R (clockwise) or S.
 */
public final class ChiralityChecker implements StereoDescriptorSource {
    /** Bond types drawn toward the viewer, and away from it, as the drawn bond's order. */
    public static final HashSet wedgeBonds = new HashSet(Arrays.asList(BondType.PROTRUDING, BondType.DOUBLE_PROTRUDING));
    public static final HashSet hashBonds = new HashSet(Arrays.asList(BondType.RECESSED, BondType.DOUBLE_RECESSED));
    /** All wedge-like and hash-like types, including those that leave the configuration open. */
    public static final HashSet wedgeTypes = new HashSet(Arrays.asList(BondType.PROTRUDING, BondType.DOUBLE_PROTRUDING,
            BondType.STEREO_ZIGZAG, BondType.STEREO_WAVY, BondType.AMBIGUOUS_STEREO));
    public static final HashSet hashTypes = new HashSet(Arrays.asList(BondType.RECESSED, BondType.DOUBLE_RECESSED));

    private final Atom3 center;
    private final CipResolver resolver;

    public ChiralityChecker(Atom3 center) {
        this(center, center == null ? null : new CipResolver(Collections.singletonList(center), ComparatorConstants.DEFAULT_LEVEL));
    }

    /** Uses a resolver that is already ranking a larger tree, as the CIP rules for nested centers do. */
    public ChiralityChecker(Atom3 center, CipResolver resolver) {
        this.center = center;
        this.resolver = resolver;
    }

    public final CipResolver getResolver() {
        return this.resolver;
    }

    private ArrayList<Atom3> neighbors() {
        ArrayList<Atom3> list = new ArrayList<Atom3>(4);
        for (Bond2 bond : (HashSet<Bond2>) this.center.getBonds()) {
            list.add(bond.getOtherAtom(this.center));
        }
        return list;
    }

    /** Three or four distinct connections, counting one implicit hydrogen, on a known element. */
    public final boolean hasStereoPotential() {
        if (this.center == null || !ElementTable.symbols.containsKey(this.center.getSymbol())) {
            return false;
        }
        int bonds = this.center.getBonds().size();
        int hydrogens = this.center.getImplicitHydrogens();
        if (!(bonds == 4 && hydrogens == 0) && !(bonds == 3 && hydrogens <= 1)) {
            return false;
        }
        for (Bond2 bond : (HashSet<Bond2>) this.center.getBonds()) {
            if (bond.getBondOrder().getOrder() != 1) {
                return false;
            }
        }
        return true;
    }

    /** Every pair of neighbours ranks differently. */
    public final boolean isChiral() {
        if (!hasStereoPotential()) {
            return false;
        }
        ArrayList<Atom3> list = neighbors();
        for (int i = 0; i < list.size(); i++) {
            for (int j = i + 1; j < list.size(); j++) {
                if (this.resolver.compare(list.get(i), list.get(j)) == 0) {
                    return false;
                }
            }
        }
        return !this.resolver.isMissingRules();
    }

    public final boolean isStereogenic() {
        return isChiral();
    }

    /** A chiral atom whose drawing fixes its configuration. */
    public final boolean isStereocenter() {
        return isChiral() && isDetermined();
    }

    /** At least one bond from the center is a plain wedge or hash. */
    public final boolean isDetermined() {
        for (Bond2 bond : (HashSet<Bond2>) this.center.getBonds()) {
            if (bond.getAtom1() == this.center && (wedgeBonds.contains(bond.getBondOrder()) || hashBonds.contains(bond.getBondOrder()))) {
                return true;
            }
        }
        return false;
    }

    /** The neighbour's height over the drawing: +1 on a wedge from the center, -1 on a hash. */
    private float depth(Atom3 neighbor) {
        for (Bond2 bond : (HashSet<Bond2>) this.center.getBonds()) {
            if (bond.getOtherAtom(this.center) == neighbor && bond.getAtom1() == this.center) {
                if (wedgeBonds.contains(bond.getBondOrder())) {
                    return 1;
                }
                if (hashBonds.contains(bond.getBondOrder())) {
                    return -1;
                }
            }
        }
        return 0;
    }

    /** R or S, or null when the atom is no stereocenter or its drawing leaves it open. */
    public final ChiralityKind getConfiguration() {
        if (!isChiral() || !isDetermined()) {
            return null;
        }
        List<Atom3> ranked = neighbors();
        // Sorted lowest first, so the lowest ranked neighbour is at index 0.
        Collections.sort(ranked, this.resolver);
        Point3f c = this.center.getPosition();
        float[][] v = new float[4][];
        boolean implicitH = ranked.size() == 3;
        float sumDepth = 0;
        for (int i = 0; i < ranked.size(); i++) {
            Point3f p = ranked.get(i).getPosition();
            float z = depth(ranked.get(i));
            sumDepth += z;
            v[i + (implicitH ? 1 : 0)] = new float[] {p.x - c.x, -(p.y - c.y), z};
        }
        if (implicitH) {
            // The implicit hydrogen, lowest of all, points opposite the drawn neighbours.
            v[0] = new float[] {0, 0, sumDepth == 0 ? -1 : -Math.signum(sumDepth)};
        }
        // Looking from the lowest neighbour's opposite side, 1 -> 2 -> 3 (indices 3, 2, 1).
        float[] a = sub(v[3], v[0]), b = sub(v[2], v[0]), d = sub(v[1], v[0]);
        float det = a[0] * (b[1] * d[2] - b[2] * d[1]) - a[1] * (b[0] * d[2] - b[2] * d[0]) + a[2] * (b[0] * d[1] - b[1] * d[0]);
        if (det == 0) {
            return null;
        }
        return det < 0 ? ChiralityKind.CHIRAL_CIP_RECTUS : ChiralityKind.CHIRAL_CIP_SINESTRA;
    }

    private static float[] sub(float[] p, float[] q) {
        return new float[] {p[0] - q[0], p[1] - q[1], p[2] - q[2]};
    }

    public final ChiralityKind getConfig() {
        return getConfiguration();
    }

    /** A stored descriptor wins over one worked out from the drawing. */
    @Override
    public final ChiralityKind getStereoDescriptor() {
        if (this.center != null && this.center.getProperties().containsKey("cip_resolver_configuration")) {
            return (ChiralityKind) ChiralityKind.byLabel.get(this.center.getProperties().get("cip_resolver_configuration"));
        }
        return getConfiguration();
    }
}
