package unnamed;

import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

import javax.vecmath.Point2f;

/**
 * Repaints the canvas areas that show the 2D editor's selection: its bounds, the box being dragged
 * and the lasso outline. SelectionRepaintTask reads the state and calls repaintBounds.
 */
final class SelectionPainter
{
    /** What is shown: each part is repainted only while it is set. */
    static final class State
    {
        EditorApp app;
        Rectangle2D bounds;
        Point2f startPoint;
        Point2f endPoint;
        Polygon outline;
    }

    final State state = new State();

    SelectionPainter(EditorApp app)
    {
        this.state.app = app;
    }

    /** Repaints the document area from (x, y) to (x2, y2), scaled to the canvas, with a margin for the handles. */
    final void repaintBounds(float x, float y, float x2, float y2, float width, float height)
    {
        final double scale = Preferences.scale.value;
        final int margin = 8;
        this.state.app.getWindows().getCanvas().repaint(new Rectangle((int) Math.floor(x * scale) - margin,
            (int) Math.floor(y * scale) - margin, (int) Math.ceil(width * scale) + 2 * margin,
            (int) Math.ceil(height * scale) + 2 * margin));
    }
}
