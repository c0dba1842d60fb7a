package unnamed;

import java.awt.Point;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

/**
 * Told by DragSelector about every drop while enabled. component is the space toLocalPoint converts into.
 */
public abstract class DragTarget {
    boolean enabled = true;
    protected JComponent component;

    public DragTarget() {
        this(null);
    }

    public DragTarget(JComponent component) {
        this.component = component;
    }

    /**
     * Converts a copy, so the caller's screen point is left unchanged.
     */
    protected final Point toLocalPoint(Point _point) {
        Point point;
        SwingUtilities.convertPointFromScreen(point = (Point) _point.clone(), component);
        return point;
    }

    public void onSelected(DropEvent _args) {
    }

    public final void setEnabled(boolean _enabled) {
        enabled = _enabled;
    }
}
