/*
 * Forwards path commands to a wrapped GeneralPath while remembering the last point written. lineTo
 * compares against that point to drop segments of zero length. hasPath is set by any command that
 * adds to the path and cleared by reset and closePath, so closePath only closes a subpath that has
 * received commands since the last close or reset.
 */
package unnamed;

import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;

public final class GeneralPathSink extends PathSink {
    private GeneralPath path;
    /**
     * lastX and lastY start at 0, so a first lineTo(0, 0) with no moveTo before it is dropped.
     */
    private float lastX;
    private float lastY;
    private boolean hasPath = false;
    private boolean closed = false;

    public GeneralPathSink(GeneralPath generalPath) {
        this.path = generalPath;
    }

    public final void reset() {
        this.path.reset();
        this.hasPath = false;
    }

    @Override
    public final void curveTo(float f, float f2, float f3, float f4, float f5, float f6) {
        this.path.curveTo(f, f2, f3, f4, f5, f6);
        this.lastX = f5;
        this.lastY = f6;
        this.hasPath = true;
    }

    @Override
    public final void lineTo(float f, float f2) {
        // Skip segments to the current point
        if (nearlyEqual(this.lastX, f) && nearlyEqual(this.lastY, f2)) {
            return;
        }
        this.path.lineTo(f, f2);
        this.lastX = f;
        this.lastY = f2;
        this.hasPath = true;
    }

    @Override
    public final void moveTo(float f, float f2) {
        this.path.moveTo(f, f2);
        this.lastX = f;
        this.lastY = f2;
        this.hasPath = true;
    }

    @Override
    public final void quadTo(float f, float f2, float f3, float f4) {
        this.path.quadTo(f, f2, f3, f4);
        this.lastX = f3;
        this.lastY = f4;
        this.hasPath = true;
    }

    @Override
    public final void closePath() {
        // After closePath the path's current point is the subpath's start, so the stored last
        // point follows it back there.
        if (this.hasPath) {
            this.path.closePath();
            Point2D start = this.path.getCurrentPoint();
            this.lastX = (float) start.getX();
            this.lastY = (float) start.getY();
            this.hasPath = false;
        }
    }

    /**
     * Absolute tolerance of 0.001 in either axis: with lastX 2.0, a target of 2.0005 differs by
     * 0.0005 and counts as equal, while 2.002 does not.
     */
    private static boolean nearlyEqual(float f, float f2) {
        float f3 = f2 - f;
        if (f3 < 0.0f) {
            f3 = -f3;
        }
        return f3 < 1.0E-3f;
    }
}
