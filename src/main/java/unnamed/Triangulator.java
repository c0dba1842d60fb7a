package unnamed;

import java.util.ArrayList;

import javax.vecmath.Vector3f;

/**
 * Triangulates the convex hull of the unit directions of an atom's bonds. When all bonds lie on
 * one side of the atom, the outline holds two edges of the hull face that looks onto the free
 * side, ordered so that the second crossed with the first points there.
 */
public final class Triangulator {
    private static final float EPSILON = 1e-5f;

    private final ArrayList<Vector3f> points;
    private final ArrayList<Triangle3d> triangles = new ArrayList<Triangle3d>();
    private final ArrayList<Vector3f> outline = new ArrayList<Vector3f>();

    public Triangulator(ArrayList<Vector3f> points) {
        this.points = points;
    }

    public final void triangulate() throws TooFewPointsException {
        triangles.clear();
        outline.clear();
        if (points.size() < 4) throw new TooFewPointsException("A hull in space needs four points, not " + points.size());
        float farthest = -EPSILON;
        int n = points.size();
        for (int i = 0; i < n; i++)
            for (int j = i + 1; j < n; j++)
                for (int k = j + 1; k < n; k++) {
                    Vector3f a = points.get(i), b = points.get(j), c = points.get(k);
                    Vector3f ab = new Vector3f(), ac = new Vector3f(), normal = new Vector3f();
                    ab.sub(b, a);
                    ac.sub(c, a);
                    normal.cross(ab, ac);
                    if (normal.lengthSquared() < EPSILON * EPSILON) continue;
                    normal.normalize();
                    // A face of the hull has every other point on one side of its plane.
                    boolean below = true, above = true;
                    for (int m = 0; m < n; m++) {
                        if (m == i || m == j || m == k) continue;
                        Vector3f d = new Vector3f();
                        d.sub(points.get(m), a);
                        float s = normal.dot(d);
                        if (s > EPSILON) below = false;
                        if (s < -EPSILON) above = false;
                    }
                    if (!below && !above) continue;
                    if (!below) {
                        normal.negate();
                        Vector3f t = ab;
                        ab = ac;
                        ac = t;
                    }
                    Triangle3d face = new Triangle3d(a, b, c, normal);
                    triangles.add(face);
                    // The atom lies outside the hull when a face's outward side holds the origin.
                    float outside = -normal.dot(a);
                    if (outside > farthest) {
                        farthest = outside;
                        outline.clear();
                        outline.add(ac);
                        outline.add(ab);
                    }
                }
    }

    public final ArrayList<Triangle3d> getTriangles() {
        return triangles;
    }

    public final ArrayList<Vector3f> getOutline() {
        return outline;
    }
}
