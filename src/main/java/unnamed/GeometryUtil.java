package unnamed;

import java.awt.Color;
import java.awt.Point;
import java.awt.Shape;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Set;

import javax.vecmath.Point2f;
import javax.vecmath.Point3f;

/**
 * Plane geometry shared by the canvas, the tools and the layouts. Angles are in radians and run
 * counterclockwise on screen, so y grows downwards: the angle from a to b is
 * atan2(a.y - b.y, b.x - a.x). The angle methods add an offset, fold the result into [0, 2π) and,
 * when asked, give it in degrees.
 */
public final class GeometryUtil {
    /** Width over height of the default view. */
    public static final double aspectRatio = 0.75;

    /** Blue through green and yellow to red, for gradients along a path. */
    public static final Color[] DEFAULT_PALETTE = { Color.BLUE, Color.CYAN, Color.GREEN, Color.YELLOW, Color.RED };

    private GeometryUtil() {
    }

    public static double getAngle(float x1, float y1, float x2, float y2, double offset, boolean degrees) {
        double angle = normalizeAngle(Math.atan2(y1 - y2, x2 - x1) + offset, false, false);
        return degrees ? Math.toDegrees(angle) : angle;
    }

    public static double angle(Point2f from, Point2f to, double offset, boolean degrees) {
        return getAngle(from.x, from.y, to.x, to.y, offset, degrees);
    }

    public static double angle(Point2f from, Point3f to, double offset, boolean degrees) {
        return getAngle(from.x, from.y, to.x, to.y, offset, degrees);
    }

    public static double angleBetween(Point2f from, Point2f to, double offset, boolean degrees) {
        return angle(from, to, offset, degrees);
    }

    public static double angleBetween(float x1, float y1, float x2, float y2, double offset, boolean degrees) {
        return getAngle(x1, y1, x2, y2, offset, degrees);
    }

    public static double angleBetweenCoords(float x1, float y1, float x2, float y2, double offset, boolean degrees) {
        return getAngle(x1, y1, x2, y2, offset, degrees);
    }

    public static double vectorAngle(float x1, float y1, float x2, float y2, double offset, boolean degrees) {
        return getAngle(x1, y1, x2, y2, offset, degrees);
    }

    public static double angleBetweenPoints(Point2f from, Point2f to, double offset, boolean degrees) {
        return angle(from, to, offset, degrees);
    }

    public static double angleFrom(Point2f from, Point2f to, double offset, boolean degrees) {
        return angle(from, to, offset, degrees);
    }

    public static double angleOf(Point2f from, Point2f to, double offset, boolean degrees) {
        return angle(from, to, offset, degrees);
    }

    public static double angleOf(SavedPoint from, SavedPoint to, double offset, boolean degrees) {
        return getAngle(from.getSavedX(), from.getSavedY(), to.getSavedX(), to.getSavedY(), offset, degrees);
    }

    public static double computeAngle(Point2f from, Point2f to, double offset, boolean degrees) {
        return angle(from, to, offset, degrees);
    }

    public static double getPointAngle(Point2f from, Point2f to, double offset, boolean degrees) {
        return angle(from, to, offset, degrees);
    }

    /** The distance from a to b, plus the offset, in the units of the points. */
    public static double computeLength(Point2f a, Point2f b, double offset, boolean squared) {
        double dx = b.x - a.x, dy = b.y - a.y;
        double length = squared ? dx * dx + dy * dy : Math.sqrt(dx * dx + dy * dy);
        return length + offset;
    }

    /**
     * Folds an angle into [0, 2π), or with smallest into [0, π], the size of the turn either way.
     * With degrees the angle is read and given in degrees.
     */
    public static double normalizeAngle(double angle, boolean degrees, boolean smallest) {
        double full = degrees ? 360 : 2 * Math.PI;
        angle %= full;
        if (angle < 0) {
            angle += full;
        }
        if (smallest && angle > full / 2) {
            angle = full - angle;
        }
        return angle;
    }

    public static double normalize(double angle, boolean degrees, boolean smallest) {
        return normalizeAngle(angle, degrees, smallest);
    }

    public static double toDegrees(float radians, boolean normalize, boolean smallest) {
        return Math.toDegrees(normalize ? normalizeAngle(radians, false, smallest) : radians);
    }

    public static double distance(float x1, float y1, float x2, float y2) {
        return Math.hypot(x2 - x1, y2 - y1);
    }

    /** How far two vectors lie apart: the length of their difference. */
    public static double deviation(float x1, float y1, float x2, float y2) {
        return distance(x1, y1, x2, y2);
    }

    /**
     * The distance from (px, py) to the middle of the segment from (x1, y1) to (x2, y2), or -1 when
     * the point is more than the tolerance from the segment: an atom at the point stays nearer
     * than its bonds.
     */
    public static double distanceToPoint(float px, float py, float x1, float y1, float x2, float y2, float tolerance) {
        return Line2D.ptSegDist(x1, y1, x2, y2, px, py) > tolerance ? -1 : distance(px, py, (x1 + x2) / 2, (y1 + y2) / 2);
    }

    public static boolean inRange(double value, double low, double high) {
        return value >= low && value <= high;
    }

    public static boolean isInRange(double value, double low, double high) {
        return inRange(value, low, high);
    }

    public static boolean isBetween(double value, double low, double high) {
        return inRange(value, low, high);
    }

    public static boolean isWithin(double value, double low, double high) {
        return inRange(value, low, high);
    }

    /** Where two segments cross, or null when they don't. */
    public static Point2f intersection(Line2D.Float a, Line2D.Float b) {
        if (!a.intersectsLine(b)) {
            return null;
        }
        float d = (a.x2 - a.x1) * (b.y2 - b.y1) - (a.y2 - a.y1) * (b.x2 - b.x1);
        if (d == 0) {
            // collinear and touching: the nearer end of b on a
            return a.ptSegDist(b.x1, b.y1) == 0 ? new Point2f(b.x1, b.y1) : new Point2f(b.x2, b.y2);
        }
        float t = ((b.x1 - a.x1) * (b.y2 - b.y1) - (b.y1 - a.y1) * (b.x2 - b.x1)) / d;
        return new Point2f(a.x1 + t * (a.x2 - a.x1), a.y1 + t * (a.y2 - a.y1));
    }

    public static Point2f intersectLines(Line2D.Float a, Line2D.Float b) {
        return intersection(a, b);
    }

    /**
     * How far the shape reaches along the line, measured from its start, or with fromStart false
     * from its end: the distance to the farthest sampled point of the line inside the shape.
     */
    public static float extentAlong(Line2D.Float line, Shape shape, boolean fromStart) {
        float length = (float) Math.hypot(line.x2 - line.x1, line.y2 - line.y1);
        if (length == 0) {
            return 0;
        }
        float extent = 0;
        int steps = (int) Math.ceil(length * 4);
        for (int i = 0; i <= steps; i++) {
            float t = (float) i / steps;
            float x = fromStart ? line.x1 + t * (line.x2 - line.x1) : line.x2 + t * (line.x1 - line.x2);
            float y = fromStart ? line.y1 + t * (line.y2 - line.y1) : line.y2 + t * (line.y1 - line.y2);
            if (shape.contains(x, y)) {
                extent = t * length;
            }
        }
        return extent;
    }

    public static Point2f centre(Line2D segment) {
        return new Point2f((float) (segment.getX1() + segment.getX2()) / 2, (float) (segment.getY1() + segment.getY2()) / 2);
    }

    /** The mean position of the atoms, or the origin for none. */
    public static Point3f centerOf(ArrayList atoms) {
        Point3f center = new Point3f();
        for (Object atom : atoms) {
            center.add(((ChemEntity) atom).getPosition());
        }
        if (!atoms.isEmpty()) {
            center.scale(1f / atoms.size());
        }
        return center;
    }

    /** The drawn bounds of the items in both lists, as Bounds computes them; empty for none. */
    public static Rectangle2D getBounds(ArrayList first, ArrayList second, boolean drawn) {
        Rectangle2D bounds = Bounds.compute(first, second, drawn);
        return bounds == null ? new Rectangle2D.Float() : bounds;
    }

    public static ArrayList toAtomList(Set<Atom3> atoms) {
        return new ArrayList(atoms);
    }

    public static ArrayList atomsOf(Collection atoms) {
        return new ArrayList(atoms);
    }

    public static Point2f toPoint2f(Point3f p) {
        return new Point2f(p.x, p.y);
    }

    public static Point2f fromPoint(Point p) {
        return new Point2f(p.x, p.y);
    }

    public static float toPeakWidth(double width) {
        return (float) width;
    }

    /** The palette's colour at step index of count, blending the two nearest entries. */
    public static Color gradientColor(int index, int count, Color[] palette) {
        if (count <= 1 || palette.length == 1) {
            return palette[0];
        }
        float f = (float) index / (count - 1) * (palette.length - 1);
        int i = Math.min((int) f, palette.length - 2);
        float t = Math.min(1f, f - i);
        Color a = palette[i], b = palette[i + 1];
        return new Color(Math.round(a.getRed() + t * (b.getRed() - a.getRed())), Math.round(a.getGreen() + t * (b.getGreen() - a.getGreen())), Math.round(a.getBlue() + t * (b.getBlue() - a.getBlue())));
    }

    /**
     * A unit-area Gaussian peak of the given full width at half height at x, or its first or
     * second derivative for order 1 or 2.
     */
    public static float gaussian(float center, float width, float x, int order) {
        double sigma = width / (2 * Math.sqrt(2 * Math.log(2)));
        double d = x - center;
        double g = Math.exp(-d * d / (2 * sigma * sigma)) / (sigma * Math.sqrt(2 * Math.PI));
        switch (order) {
            case 1:
                return (float) (-g * d / (sigma * sigma));
            case 2:
                return (float) (g * (d * d / Math.pow(sigma, 4) - 1 / (sigma * sigma)));
            default:
                return (float) g;
        }
    }

    /**
     * A unit-area Lorentzian peak of the given full width at half height at x, or its first or
     * second derivative for order 1 or 2.
     */
    public static float lorentzian(float center, float width, float x, int order) {
        double gamma = width / 2.0;
        double d = x - center;
        double q = d * d + gamma * gamma;
        switch (order) {
            case 1:
                return (float) (-2 * gamma * d / (Math.PI * q * q));
            case 2:
                return (float) (2 * gamma * (3 * d * d - gamma * gamma) / (Math.PI * q * q * q));
            default:
                return (float) (gamma / (Math.PI * q));
        }
    }
}
