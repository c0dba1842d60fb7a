package unnamed;

import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Shape;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.vecmath.Point2f;

/**
 * A null selection startPoint means no orbital is being placed. A non-null startPoint means the next
 * event moves or finishes the orbital.
 */
public final class OrbitalTool extends AbstractEditMode
{
    private Orbital orbital;
    
    public OrbitalTool(final EditorApp context) {
        super(context);
    }
    
    @Override
    protected final void onCancel() {
        this.context.getCursors().useLabelCursor();
    }
    
    @Override
    protected final void onFinish() {
        // Clears both the start point and the target so that the next event begins a new orbital
        // rather than finishing the old one.
        this.context.getDocument().getEditState().startPoint = null;
        this.context.getDocument().getEditState().constrainTarget(null, false);
        this.orbital = null;
    }
    
    @Override
    protected final void onKeyPressed(final KeyEvent e) {
        // While an orbital is being placed, a key change replays the drag handler at the current
        // mouse position. Pressing Alt or Shift then updates the constraint without moving the
        // mouse. 506 is MouseEvent.MOUSE_DRAGGED.
        final EditState sel;
        if ((sel = this.context.getDocument().getEditState()).startPoint != null) {
            final Point pos = this.getMousePointOnCanvas();
            this.onMouseDragged(new MouseEvent(e.getComponent(), 506, e.getWhen(), e.getModifiersEx(), (int)pos.getX(), (int)pos.getY(), 1, false));
        }
    }
    
    @Override
    protected final void onDeactivate() {
        this.context.getDocument().getEditState().startPoint = null;
        this.context.getDocument().getEditState().constrainTarget(null, false);
    }
    
    @Override
    protected final void onKeyReleased(final KeyEvent e) {
        final EditState sel;
        if ((sel = this.context.getDocument().getEditState()).startPoint != null) {
            final Point pos = this.getMousePointOnCanvas();
            this.onMouseDragged(new MouseEvent(e.getComponent(), 506, e.getWhen(), e.getModifiersEx(), (int)pos.getX(), (int)pos.getY(), 1, false));
        }
    }
    
    @Override
    protected final void onMouseDragged(final MouseEvent e) {
        this.onMouseMoved(e);
    }
    
    @Override
    protected final void onMouseMoved(final MouseEvent e) {
        final EditState sel;
        if ((sel = this.context.getDocument().getEditState()).startPoint != null) {
            this.constrainAngle(e);
        }
        else {
            this.context.getHoverPicker().pick(this.snapToGrid(e.getX()), this.snapToGrid(e.getY()), true, false, true, false);
        }
        this.context.onUpdate();
    }
    
    /**
     * Without Alt or Shift, the end point is replaced by a point at a fixed distance from the
     * start, along the angle rounded to the nearest 15 degrees.
     */
    private void constrainAngle(final MouseEvent e) {
        final Point2f endPt = new Point2f(this.snapToGrid(e.getX()), this.snapToGrid(e.getY()));
        if (!e.isAltDown() && !e.isShiftDown()) {
            final EditState sel;
            final Point2f startPt = (sel = this.context.getDocument().getEditState()).startPoint;
            // The fixed distance is half the bond length scaled by the orbital multiplier.
            final float length = Settings.bondsLength.value / 2.0f * Settings.orbitalsLengthMultiplier.value;
            // snap the angle to the nearest 15-degree step
            double angle = GeometryUtil.angleBetween(startPt, endPt, 0.0, false);
            // 0.2617993877991494 is pi/12 (15 degrees), and the half step is 7.5 degrees. For
            // example, 37 degrees leaves 7, which is not over 7.5, so it becomes 30. 38 degrees
            // becomes 45.
            final double rem = angle % 0.2617993877991494;
            angle -= rem;
            if (rem > 0.1308996938995747) {
                angle += 0.2617993877991494;
            }
            // Y is subtracted because screen y grows downward while the angle is measured
            // counter-clockwise.
            endPt.set(startPt.x + length * (float)Math.cos(angle), startPt.y - length * (float)Math.sin(angle));
        }
        this.context.getDocument().getEditState().constrainTarget(endPt, e.isShiftDown());
    }
    
    @Override
    protected final void onMouseEntered(final MouseEvent e) {
        final EditState sel;
        // Starts an orbital at the snapped mouse point. If an object is hovered, the orbital starts at
        // that object's position instead, so it attaches exactly.
        if ((sel = this.context.getDocument().getEditState()).startPoint == null) {
            Point2f startPt = new Point2f(this.snapToGrid(e.getX()), this.snapToGrid(e.getY()));
            if (this.context.getDocument().getEditState().secondary != null) {
                startPt = GeometryUtil.toPoint2f(((ChemEntity)this.context.getDocument().getEditState().secondary).getPosition());
            }
            this.context.getDocument().getEditState().startPoint = startPt;
            this.context.getDocument().getEditState().constrainTarget(startPt, e.isShiftDown());
        }
        else {
            // With a start point already set, the end is constrained first and the edit manager is
            // then called. The order matters because add reads the updated target.
            this.constrainAngle(e);
            this.addOrbital();
        }
    }
    
    @Override
    protected final void onMouseReleased(final MouseEvent e) {
        final EditState sel;
        if ((sel = this.context.getDocument().getEditState()).startPoint != null) {
            // Releasing while an orbital is being placed finishes it through the same path as
            // onMouseEntered.
            this.onMouseEntered(e);
        }
    }
    
    @Override
    protected final void onMousePressed(final MouseEvent e) {
    }
    
    /**
     * Adds a copy of the orbital from the start point to the target as one undoable edit, and
     * ends the placement.
     */
    private void addOrbital() {
        final EditState sel = this.context.getDocument().getEditState();
        if (this.orbital == null || sel.target == null) {
            return;
        }
        this.orbital.getStartPoint().set(sel.startPoint);
        this.orbital.getEndPoint().set(sel.target);
        final AddArrowAction edit = new AddArrowAction(this.context, this.orbital.copyDrawable());
        edit.apply();
        this.context.getUndoRedoController().pushState(edit, true);
        this.context.markChanged();
        sel.startPoint = null;
        sel.constrainTarget(null, false);
    }

    public final Orbital getOrbital() {
        return this.orbital;
    }
    
    public final void setOrbital(final Orbital orbital) {
        this.orbital = orbital;
    }
    
    @Override
    protected final void paintTool(final Graphics2D g) {
        if (this.context.getDocument().getEditState().startPoint != null && this.context.getDocument().getEditState().target != null) {
            // Drawing uses the orbital held by getTools().getOrbitalTool(), which must be non-null
            // whenever a start point and a target exist.
            this.context.getTools().getOrbitalTool().orbital.getStartPoint().set(this.context.getDocument().getEditState().startPoint);
            this.context.getTools().getOrbitalTool().orbital.getEndPoint().set(this.context.getDocument().getEditState().target);
            this.context.getTools().getOrbitalTool().orbital.getFrame().update();
            final ArrayList<Shape> shapes = new ArrayList<Shape>(this.context.getTools().getOrbitalTool().orbital.getOrbitalType().getFlagCount());
            this.context.getTools().getOrbitalTool().orbital.buildShapes(shapes);
            int i = 0;
            while (i < this.context.getTools().getOrbitalTool().orbital.getOrbitalType().getFlagCount()) {
                final Shape shape;
                // Fill flags are indexed per shape, so buildShapes must yield at least count()
                // shapes.
                if (this.context.getTools().getOrbitalTool().orbital.getFillFlags()[i]) {
                    g.fill(shape = shapes.get(i));
                }
                else {
                    g.draw(shape = shapes.get(i));
                }
                ++i;
            }
        }
    }
}
