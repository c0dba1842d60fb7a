/*
 * Builds a PathShape from mouse input and adds it to the document as an AddArrowAction through the
 * operations manager. While drawing, the path in progress is published as the edit state's
 * pendingPath; it is cleared on finish, deactivate or Escape. In mode 0, a press commits any
 * earlier path and starts a fresh one, drags append samples, and the release commits. In mode 1,
 * onMouseEntered seeds and fixes vertices, moves drag a floating cursorPoint, and a press commits
 * whatever path exists.
 */
package unnamed;

import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.GeneralPath;
import java.util.ArrayList;

import javax.swing.ButtonGroup;
import javax.swing.KeyStroke;
import javax.vecmath.Point2f;

/**
 * Draws a path on the canvas: a freehand stroke in mode 0, fitted to a spline when it ends, or
 * straight segments click by click in mode 1. Its toolbar buttons are Button here and PenTool.
 */
public final class PolylineTool extends AbstractEditMode
{
    /**
     * Shared by all instances and configured once in the static block. Only commitPath uses it,
     * and only in mode 0.
     */
    private static final SplineFitter fitter;
    /**
     * Holds 0 or 1 as set by the toolbar buttons through setPathMode, and is read on every mouse
     * event.
     */
    private int mode;
    /**
     * The path being drawn, or null when none is in progress. The same object is stored as
     * pendingPath.
     */
    private PathShape path;
    /**
     * The path's last point while it floats under the mouse in mode 1. Null means the last point
     * is fixed, so the next move adds a new one. Because it is the same object stored in the path,
     * calling set on it moves that point in place.
     */
    private SavedPoint cursorPoint;
    
    static {
        (fitter = new SplineFitter()).setOrder(2);
        PolylineTool.fitter.setResolution(15);
    }
    
    public PolylineTool(final EditorApp context) {
        super(context);
        this.mode = 0;
    }
    
    @Override
    protected final void onCancel() {
        this.context.getCursors().useLabelCursor();
    }
    
    @Override
    public final void onFinish() {
        // Only pendingPath is cleared here; path and cursorPoint keep their values.
        this.context.getDocument().getEditState().pendingPath = null;
    }
    
    @Override
    protected final void onMouseDragged(final MouseEvent e) {
        // In mode 1, or before any path exists, a drag counts as a move. In mode 0 it appends
        // a sample to the stroke.
        if (this.path == null || this.mode == 1) {
            this.onMouseMoved(e);
            return;
        }
        // Every stored point is snapped to the grid first, as in every other place this class adds
        // points.
        this.path.addPoint(new SavedPoint(this.snapToGrid(e.getX()), this.snapToGrid(e.getY())), true);
        this.context.onUpdate();
    }
    
    @Override
    protected final void onMouseMoved(final MouseEvent e) {
        // With no path in progress, the method only calls onUpdate.
        if (this.path != null) {
            if (this.cursorPoint == null) {
                // The first move after a vertex is fixed adds the floating point. Later ones
                // only move it.
                this.path.addPoint(this.cursorPoint = new SavedPoint(this.snapToGrid(e.getX()), this.snapToGrid(e.getY())), false);
            }
            else if (e.isShiftDown() && this.path.getPoints().size() > 1) {
                // With Shift held, the floating point locks to the horizontal or vertical line
                // through the previous vertex, along whichever axis the mouse is farther from it.
                // For example, with the previous vertex at (10,10) and the mouse at (40,18), xDif
                // 30 beats yDif 8, so the point goes to (40,10). The size check guarantees that a
                // previous vertex exists.
                final Point2f target = new Point2f(this.snapToGrid(e.getX()), this.snapToGrid(e.getY()));
                final Point2f cmp = this.path.getPoints().get(this.path.getPoints().size() - 2);
                final float xDif = target.x - cmp.x;
                final float yDif = target.y - cmp.y;
                if (Math.abs(xDif) > Math.abs(yDif)) {
                    this.cursorPoint.set(target.x, cmp.y);
                }
                else {
                    this.cursorPoint.set(cmp.x, target.y);
                }
            }
            else {
                // Without Shift, the floating point snaps onto the nearest earlier vertex within
                // drawingHoverDistance, or follows the mouse if none is that close. The last point
                // is skipped because it is the floating point itself.
                final Point2f target = new Point2f(this.snapToGrid(e.getX()), this.snapToGrid(e.getY()));
                Point2f minPoint = null;
                double minDist = Double.POSITIVE_INFINITY;
                for (final Point2f cmp2 : this.path.getPoints()) {
                    final double dist;
                    if (cmp2 != this.path.getPoints().get(this.path.getPoints().size() - 1) && (dist = cmp2.distance(target)) < Settings.drawingHoverDistance.value && dist < minDist) {
                        minPoint = cmp2;
                        minDist = dist;
                    }
                }
                // Point2f.set copies the coordinates, so cursorPoint stays a separate object even
                // when it takes a vertex's position.
                this.cursorPoint.set((minPoint == null) ? target : minPoint);
            }
        }
        this.context.onUpdate();
    }
    
    @Override
    protected final void onMouseEntered(final MouseEvent e) {
        // In mode 0, each call starts an empty path and drops any earlier one.
        if (this.mode == 0) {
            this.path = new PathShape();
        }
        else {
            // The first vertex is placed at the mouse when no path exists yet.
            if (this.path == null) {
                (this.path = new PathShape()).addPoint(new SavedPoint(this.snapToGrid(e.getX()), this.snapToGrid(e.getY())), true);
            }
            // If the floating point lies within drawingHoverDistance of the first vertex, the
            // shape is closed. The floating point is removed, since it duplicates the start, and
            // the path is committed as closed. commitPath leaves path null, so the pendingPath
            // assignment below then clears the preview.
            if (this.cursorPoint != null && this.cursorPoint.distance(this.path.getPoints().get(0)) < Settings.drawingHoverDistance.value) {
                this.path.getPoints().remove(this.path.getPoints().size() - 1);
                this.commitPath(true);
            }
            // Cleared so that the next move adds a new floating point instead of moving a fixed
            // vertex.
            this.cursorPoint = null;
        }
        this.context.getDocument().getEditState().pendingPath = this.path;
        this.context.onUpdate();
    }
    
    @Override
    protected final void onMouseReleased(final MouseEvent e) {
        if (this.mode == 0) {
            // A freehand stroke is committed as an open path as soon as the button is released.
            this.commitPath(false);
        }
    }
    
    @Override
    protected final void onMousePressed(final MouseEvent e) {
        // Any path in progress is committed as an open path. A path with too few points is simply
        // discarded by commitPath.
        this.commitPath(false);
        // In mode 0 the press starts the freehand stroke that the drag draws.
        if (this.mode == 0) {
            this.onMouseEntered(e);
        }
    }
    
    private void commitPath(final boolean closed) {
        // Paths of one point or fewer are discarded without adding anything. So are two-point
        // paths whose ends lie closer than drawingHoverDistance; with a distance of 5, for
        // example, points (0,0) and (3,0) are dropped. Either way the tool state is cleared.
        if (this.path == null || this.path.getPoints().size() <= 1 || (this.path.getPoints().size() == 2 && this.path.getPoints().get(0).distance(this.path.getPoints().get(this.path.getPoints().size() - 1)) < Settings.drawingHoverDistance.value)) {
            this.onDeactivate();
            return;
        }
        final PathShape result = new PathShape();
        if (this.mode == 0) {
            // Mode 0 replaces the raw samples with the fitted curve. Each curve point is cast to
            // SavedPoint, and the cast throws ClassCastException for any point of another type.
            PolylineTool.fitter.fit(this.path.getPoints());
            final ArrayList<Point2f> spline = PolylineTool.fitter.getCurve();
            final ArrayList<SavedPoint> splineOut = new ArrayList<SavedPoint>();
            for (final Point2f pt : spline) {
                splineOut.add((SavedPoint)pt);
            }
            result.setPoints(splineOut);
        }
        else {
            result.setPoints(this.path.getPoints());
        }
        result.setClosed(closed);
        // Only fitted freehand paths are marked smooth.
        result.setSmooth(this.mode == 0);
        // The shape enters the document through getOperations().perform. onDeactivate then clears
        // path and pendingPath, so the next input starts fresh.
        this.context.getOperations().perform(new AddArrowAction(this.context, result), true);
        this.onDeactivate();
    }
    
    @Override
    protected final void onKeyPressed(final KeyEvent e) {
        // 27 is the Escape key code. It drops the path in progress without committing it.
        if (e.getKeyCode() == 27) {
            this.path = null;
            this.context.getDocument().getEditState().pendingPath = null;
            this.cursorPoint = null;
            this.context.onUpdate();
        }
        // 16 is VK_SHIFT. Replaying a move (503 is MOUSE_MOVED) at the mouse re-applies or
        // releases the axis lock at once.
        if (this.mode == 1 && e.getKeyCode() == 16) {
            final Point pos = this.getMousePointOnCanvas();
            this.onMouseMoved(new MouseEvent(e.getComponent(), 503, e.getWhen(), e.getModifiersEx(), (int)pos.getX(), (int)pos.getY(), 1, false));
        }
    }
    
    @Override
    protected final void onDeactivate() {
        this.path = null;
        this.context.getDocument().getEditState().pendingPath = null;
    }
    
    @Override
    protected final void onKeyReleased(final KeyEvent e) {
        // Releasing Shift replays a move in the same way, so the floating point leaves the axis
        // lock at once.
        if (this.mode == 1 && e.getKeyCode() == 16) {
            final Point pos = this.getMousePointOnCanvas();
            this.onMouseMoved(new MouseEvent(e.getComponent(), 503, e.getWhen(), e.getModifiersEx(), (int)pos.getX(), (int)pos.getY(), 1, false));
        }
    }
    
    /**
     * Does not touch a path already in progress; the toolbar buttons shown pass 0 or 1.
     */
    public final void setPathMode(final int mode) {
        this.mode = mode;
    }
    
    @Override
    protected final void paintTool(final Graphics2D g) {
        // Draws the raw points as straight segments, including the floating point. In mode 0 the
        // unfitted stroke is what shows until it is committed.
        if (this.path == null || this.path.getPoints() == null || this.path.getPoints().size() <= 0) {
            return;
        }
        final GeneralPath line = new GeneralPath();
        line.moveTo(this.path.getPoints().get(0).x, this.path.getPoints().get(0).y);
        for (int i = 1; i < this.path.getPoints().size(); ++i) {
            final Point2f prev = this.path.getPoints().get(i);
            line.lineTo(prev.x, prev.y);
        }
        g.draw(line);
    }

    /** The toolbar button that starts the path tool in polyline mode. */
    public static final class Button extends ToolbarToggleButton
    {
        public Button(EditorApp actionMediator, ButtonGroup graphicsGroup)
        {
            super(actionMediator, null);

            super.loadIcon();
        }

        @Override
        protected final String getIconPath() { return "toolbars/res20/polyline_20"; }

        @Override
        protected final void paintIcon(Graphics2D g2) { }

        @Override
        public final void onAction()
        {
            actionMediator.getTools().getShapeTool().reset();
            actionMediator.getTools().getShapeTool().setShapeType(ShapeType.PATH);
            // Reset and the PATH type go to the shape tool, while mode 1 goes to the path tool,
            // which is then activated.
            actionMediator.getTools().getPathTool().setPathMode(1);

            actionMediator.getTools().setActiveTool(actionMediator.getTools().getPathTool());
        }

        @Override protected final String getToolTip() { return "Polyline Tool"; }

        @Override public final KeyStroke getDefaultKeyStroke() { return null; }
    }
}
