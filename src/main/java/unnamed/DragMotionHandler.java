/*
 * Turns mouse drags into drag-image movement for a DragSelector. A drag starts only once the
 * pointer is more than 5 pixels from the press point. Each later event moves the overlay image to
 * the pointer, converted through screen coordinates into the overlay's space.
 */
package unnamed;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.SwingUtilities;

public final class DragMotionHandler extends MouseMotionAdapter {
    private DragSelector selector;

    public DragMotionHandler(final DragSelector _selector) {
        super();
        selector = _selector;
    }

    @Override
    public final void mouseDragged(final MouseEvent _e) {
        if (!selector.dragging) {
            // For a press at (10, 10), a drag to (13, 14) is exactly 5 away and is ignored, while
            // (14, 14) starts the drag.
            if (selector.pressPoint == null || !(_e.getPoint().distance(selector.pressPoint) > 5.0D)) {
                return;
            }

            selector.startDrag(_e);
        }

        Component target = _e.getComponent();
        Point point;
        SwingUtilities.convertPointToScreen(point = (Point) _e.getPoint().clone(), target);
        SwingUtilities.convertPointFromScreen(point, selector.overlay);
        selector.overlay.setPosition(point);
    }
}
