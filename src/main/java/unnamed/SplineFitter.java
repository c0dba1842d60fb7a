package unnamed;

import java.util.ArrayList;

import javax.vecmath.Point2f;

/**
 * Smooths a freehand stroke: the stroke's points are the control points of a clamped uniform
 * B-spline of the set order, which starts and ends on the stroke's ends, and the curve is sampled
 * back into points.
 */
public final class SplineFitter {
    private int samplesPerSpan = 8;
    private int order = 2;
    private final ArrayList<Point2f> curve = new ArrayList<Point2f>();

    /** The spline's degree; 1 keeps the stroke as it is. */
    public final void setOrder(int order) {
        this.order = order;
    }

    /** The number of curve points sampled per span of the spline. */
    public final void setResolution(int samplesPerSpan) {
        this.samplesPerSpan = samplesPerSpan;
    }

    public final void fit(ArrayList points) {
        this.curve.clear();
        int n = points.size();
        int k = Math.min(this.order, n - 1);
        if (k < 1) {
            for (Object p : points) {
                this.curve.add(new SavedPoint((Point2f) p));
            }
            return;
        }
        // Clamped knots: k + 1 zeros, the inner knots 1, 2, ..., and k + 1 times the last value.
        int spans = n - k;
        float[] knots = new float[n + k + 1];
        for (int i = 0; i < knots.length; i++) {
            knots[i] = Math.max(0, Math.min(spans, i - k));
        }
        int samples = spans * this.samplesPerSpan;
        for (int s = 0; s <= samples; s++) {
            this.curve.add(evaluate(points, knots, k, spans * (float) s / samples));
        }
    }

    /** de Boor's algorithm at parameter u. */
    private static SavedPoint evaluate(ArrayList points, float[] knots, int k, float u) {
        int span = k;
        while (span < points.size() - 1 && u >= knots[span + 1]) {
            span++;
        }
        float[] x = new float[k + 1];
        float[] y = new float[k + 1];
        for (int j = 0; j <= k; j++) {
            Point2f p = (Point2f) points.get(span - k + j);
            x[j] = p.x;
            y[j] = p.y;
        }
        for (int r = 1; r <= k; r++) {
            for (int j = k; j >= r; j--) {
                int i = span - k + j;
                float denominator = knots[i + k + 1 - r] - knots[i];
                float a = denominator == 0 ? 0 : (u - knots[i]) / denominator;
                x[j] = (1 - a) * x[j - 1] + a * x[j];
                y[j] = (1 - a) * y[j - 1] + a * y[j];
            }
        }
        return new SavedPoint(x[k], y[k]);
    }

    public final ArrayList<Point2f> getCurve() {
        return this.curve;
    }
}
