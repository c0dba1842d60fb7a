/*
 * Carries a drop's screen-coordinate point from DragSelector to each enabled DragTarget.
 */
package unnamed;

import java.awt.Point;

public final class DropEvent {
    private final int reserved;
    private final Point point;

    public DropEvent(Point _point) {
        reserved = 0;
        point = _point;
    }

    public final Point getPoint() {
        return point;
    }
}
