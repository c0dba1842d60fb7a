package unnamed;

import java.util.Arrays;

import javax.vecmath.Point2f;

/**
 * The directions of an atom's bonds and the widest open direction between them, where new bonds
 * and labels go. Angles are in radians as GeometryUtil measures them.
 */
public final class AngleHelper {

    /** The directions from the atom to each of its neighbours, smallest first. */
    public static double[] nodeAngles(Atom3 atom) {
        Point2f center = atom.getPosition2D();
        double[] angles = new double[atom.getBonds().size()];
        int i = 0;
        for (Object bond : atom.getBonds()) {
            angles[i++] = GeometryUtil.angle(center, ((Bond2) bond).getOtherAtom(atom).getPosition2D(), 0, false);
        }
        Arrays.sort(angles);
        return angles;
    }

    public static double[] neighborAngles(Atom3 atom) {
        return nodeAngles(atom);
    }

    public static double[] atomAngles(Atom3 atom) {
        return nodeAngles(atom);
    }

    /**
     * The middle of the widest gap between the sorted directions, and the gap's size. With no
     * direction the whole circle is open from 0; with one, the gap is the whole circle and its
     * middle points the other way.
     */
    public static double[] dominantAngles(double[] sortedAngles) {
        if (sortedAngles.length == 0) {
            return new double[] { 0, 2 * Math.PI };
        }
        double bestStart = sortedAngles[sortedAngles.length - 1];
        double bestGap = sortedAngles[0] + 2 * Math.PI - bestStart;
        for (int i = 1; i < sortedAngles.length; i++) {
            double gap = sortedAngles[i] - sortedAngles[i - 1];
            if (gap > bestGap) {
                bestGap = gap;
                bestStart = sortedAngles[i - 1];
            }
        }
        return new double[] { GeometryUtil.normalizeAngle(bestStart + bestGap / 2, false, false), bestGap };
    }
}
