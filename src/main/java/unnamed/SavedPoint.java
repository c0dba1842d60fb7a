/*
 * A Point2f that can snapshot its current coordinates and later report them, so a drag can compare
 * against where it began. The saved values are 0 until savePosition is first called.
 */
package unnamed;

import javax.vecmath.Point2f;

public class SavedPoint
extends Point2f {
    private float savedX;
    private float savedY;

    public SavedPoint() {
    }

    public SavedPoint(float x, float y) {
        super(x, y);
    }

    public SavedPoint(Point2f point) {
        super(point);
    }

    public final void savePosition() {
        this.savedX = this.x;
        this.savedY = this.y;
    }

    public final float getSavedX() {
        return this.savedX;
    }

    public final float getSavedY() {
        return this.savedY;
    }

    public final Point2f getSavedPoint() {
        // A new point each time, so changing it leaves the snapshot intact.
        return new Point2f(this.savedX, this.savedY);
    }
}
