/*
 * Runs a drag that shows an image of the host under the pointer and reports the drop to registered
 * DragTargets. It must be added as a mouse listener, and getMotionHandler() as a motion listener,
 * on the same components. mousePressed records the point, and the motion handler calls startDrag
 * once the pointer passes a small threshold. mouseReleased then hides the image, disables the host
 * panes' drop targets again and notifies the targets.
 */
package unnamed;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.SwingUtilities;

public final class DragSelector extends MouseAdapter {
    private final List listeners;
    private final DragHost host;
    /**
     * Set by startDrag and cleared only after every target has been notified.
     */
    boolean dragging;
    /**
     * Kept after a release without a drag; the next press overwrites it.
     */
    Point pressPoint;
    final DragImagePanel overlay;
    private final DragMotionHandler motionHandler;
    private BufferedImage snapshot;

    public DragSelector(final DragHost _host) {
        host = _host;
        overlay = host.getDragImagePanel();
        listeners = new ArrayList();
        motionHandler = new DragMotionHandler(this);
    }

    public final void addListener(final DragTarget _l) {
        if (_l == null) {
            return;
        }

        // Duplicates are kept and notified once per entry.
        listeners.add(_l);
    }

    public final DragMotionHandler getMotionHandler() {
        return motionHandler;
    }

    public final void startDrag(final MouseEvent _e) {
        dragging = true;
        Component target = _e.getComponent();
        // The snapshot is taken once per drag and cleared on release, so each drag shows the host
        // as it was when the drag began.
        if (snapshot == null) {
            snapshot = host.createDragImage();
        }

        overlay.setVisible(true);
        Point point;
        SwingUtilities.convertPointToScreen(point = (Point) _e.getPoint().clone(), target);
        SwingUtilities.convertPointFromScreen(point, overlay);
        // The three panes' drop targets are enabled only for the length of the drag.
        host.getFirstPane().getDropTarget().setEnabled(true);
        host.getSecondPane().getDropTarget().setEnabled(true);
        host.getThirdPane().getDropTarget().setEnabled(true);
        overlay.setImage(snapshot);
        overlay.setPosition(point);
    }

    @Override
    public final void mousePressed(final MouseEvent _e) {
        pressPoint = _e.getPoint();
    }

    @Override
    public final void mouseReleased(MouseEvent _ev) {
        if (dragging) {
            Component target = _ev.getComponent();
            Point point;
            SwingUtilities.convertPointToScreen(point = (Point) _ev.getPoint().clone(), target);
            // The event gets a copy in screen coordinates because the conversion below changes
            // point in place for the overlay.
            DropEvent args = new DropEvent((Point) point.clone());
            SwingUtilities.convertPointFromScreen(point, overlay);
            host.getFirstPane().getDropTarget().setEnabled(false);
            host.getSecondPane().getDropTarget().setEnabled(false);
            host.getThirdPane().getDropTarget().setEnabled(false);
            overlay.setImage((BufferedImage) null);
            overlay.setPosition(point);
            overlay.setVisible(false);
            snapshot = null;
            Iterator _itr = listeners.iterator();

            DragSelector _this = this;
            DragTarget _l;
            while (_itr.hasNext()) {
                _l = (DragTarget) _itr.next();
                // Every enabled target is notified wherever the drop landed; each must judge the
                // point itself. dragging stays true while they run.
                if (_l.enabled) _l.onSelected(args);
            }

            dragging = false;
            pressPoint = null;
        }
    }
}
