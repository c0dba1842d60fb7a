package unnamed;

import java.util.ArrayList;

import javax.vecmath.Point3f;

/**
 * Samples a smooth backbone curve: the Catmull-Rom spline segment from p1 to p2, shaped by the
 * points before and after it.
 */
public final class Interpolation {

    private Interpolation() {
    }

    /**
     * Returns resolution points from p1 (inclusive) towards p2 (exclusive), evenly spaced in the
     * spline parameter, so consecutive segments join without repeating a point.
     */
    public static ArrayList<Point3f> interpolate(Point3f p0, Point3f p1, Point3f p2, Point3f p3, int resolution) {
        ArrayList<Point3f> points = new ArrayList<Point3f>(resolution);
        for (int i = 0; i < resolution; i++) {
            float t = i / (float) resolution, t2 = t * t, t3 = t2 * t;
            points.add(new Point3f(
                    catmullRom(p0.x, p1.x, p2.x, p3.x, t, t2, t3),
                    catmullRom(p0.y, p1.y, p2.y, p3.y, t, t2, t3),
                    catmullRom(p0.z, p1.z, p2.z, p3.z, t, t2, t3)));
        }
        return points;
    }

    private static float catmullRom(float a, float b, float c, float d, float t, float t2, float t3) {
        return 0.5f * (2 * b + (c - a) * t + (2 * a - 5 * b + 4 * c - d) * t2 + (3 * b - a - 3 * c + d) * t3);
    }
}
