/*
 * Base class for editable shapes defined by a start point, an end point and a rotation angle,
 * which paints them, finds the handle under the mouse and applies drags. Painting turns the canvas
 * about the centre of the shape's frame, while getHandles works out handle positions already
 * turned, so selection handles are drawn after the turn is undone. updateHoverHandle records the
 * hovered handle in hoverHandle, plus handleIndex for control point handles, and moveBy and
 * paintSelection read both, so it must run before a resize drag. When getPathPoints returns null
 * the shape is treated as a box with eight handles; otherwise its path points are the handles.
 * Text shapes keep their editor panes inside the box with a 5-unit inset on every side.
 */
package unnamed;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

import javax.swing.JEditorPane;
import javax.swing.JTextPane;
import javax.swing.text.StyleContext;
import javax.vecmath.Point2f;
import javax.vecmath.Point3f;

public abstract class EditableShape extends DrawableObject {

    /**
     * One painter is shared by every shape instance, so it keeps no per-shape state.
     */
    protected static final ShapePainter painter = new ShapePainter();
    /**
     * Angle in radians that the canvas is turned by about the frame centre; it is registered in
     * attributes by the constructor.
     */
    protected final FloatSetting rotation = new FloatSetting(0.0f, "rotation", "sh22");
    protected final LineBounds frame;
    /**
     * Holds startPoint then endPoint as live references, so changing an entry moves the shape;
     * used wherever getPathPoints returns null.
     */
    protected final ArrayList points = new ArrayList(2);
    protected HandleType hoverHandle;
    protected JTextPane textPane;
    protected JTextPane secondaryTextPane;
    protected TextAttributeHandler upperTextStyle;
    protected TextAttributeHandler lowerTextStyle;
    /**
     * Index into the subclass's control point list of the hovered OTHER handle; -1 until
     * updateHoverHandle first sets it.
     */
    private int handleIndex = -1;
    protected UndoTracker textAttributes;
    protected StyleContext styleContext;

    public EditableShape(Point2f startingPoint, Point2f endingPoint, ShapeType shapeType) {
        super(shapeType);
        // A null argument leaves the inherited point at its existing value instead of failing.
        if (startingPoint != null) {
            this.startPoint.set(startingPoint);
        }
        if (endingPoint != null) {
            this.endPoint.set(endingPoint);
        }
        this.points.add(this.startPoint);
        this.points.add(this.endPoint);
        // Built after points is filled because the frame reads this shape.
        this.frame = new LineBounds(this);
        this.attributes.add(this.rotation);
    }

    @Override
    public final void paintAll(Graphics2D g) {
        // The rotation, content and shape must stay between applyRotation and undoRotation;
        // paintSelection runs after the undo because getHandles returns handle positions that are
        // already turned.
        this.applyRotation(g);
        this.paintContent(g);
        GraphicsUtil.applyRenderingHints(g);
        this.paintShape(g);
        this.undoRotation(g);
        GraphicsUtil.setQualityHints(g);
        this.paintSelection(g);
    }

    @Override
    public final void paintBody(Graphics2D g) {
        this.applyRotation(g);
        this.paintShape(g);
        this.undoRotation(g);
    }

    public abstract void paintShape(Graphics2D g);

    @Override
    public void paintSelection(Graphics2D g) {
        super.paintSelection(g);
        if (this.hoverHandle != null) {
            ArrayList<Pair> pathPoints = this.getHandles();
            for (Pair handlePair : pathPoints) {
                // Box and line handles match on handle type alone.
                boolean highlighted = this.hoverHandle == handlePair.getSecond();
                // All control point handles share the OTHER type, so only the one whose index
                // equals handleIndex is highlighted; indexOf compares coordinates, so two control
                // points at the same spot both resolve to the first index.
                if (this.hoverHandle == HandleType.OTHER) {
                    highlighted = false;
                    if (this.type == ShapeType.BEZIER && ((BezierShape)this).getControlPoints().indexOf(handlePair.getFirst()) == this.handleIndex) {
                        highlighted = true;
                    } else if (this.type == ShapeType.PATH && ((PathShape)this).getControlPoints().indexOf(handlePair.getFirst()) == this.handleIndex) {
                        highlighted = true;
                    }
                }
                painter.paintHandle(g, (HandleType)handlePair.getSecond(), (Point2f)handlePair.getFirst(), highlighted, this.marked, this.rotation.value);
            }
        }
    }

    public void moveBy(float dx, float dy, boolean boundsResize) {
        ArrayList<Point2f> pathPoints;
        Point2f diff = new Point2f(dx, dy);
        Point2f pivot = null;
        // A plain move, or a drag that started over the body, shifts every defining point by the
        // same offset.
        if (!boundsResize || this.hoverHandle == HandleType.OVER) {
            pathPoints = this.getPathPoints();
            if (pathPoints == null) {
                pathPoints = this.points;
            }
            for (Point2f point2f : pathPoints) {
                point2f.add(diff);
            }
        } else {
            // For a turned shape the drag vector keeps its length but its angle is offset by the
            // rotation, and it is doubled because the centre is put back afterwards, which spreads
            // the change over both sides.
            if (this.rotation.value != 0.0f) {
                double magnitude = Math.sqrt(dx * dx + dy * dy);
                double direction = GeometryUtil.angleBetween(new Point2f(0.0f, 0.0f), diff, 0.0, false) + (double)this.rotation.value;
                diff.set((float)(magnitude * Math.cos(direction)), (float)(-magnitude * Math.sin(direction)));
                diff.scale(2.0f);
                pivot = GeometryUtil.toPoint2f(this.getPosition());
            }
            // Each handle moves only the coordinates it owns: start holds the top and left edges,
            // end holds the bottom and right edges, and width or height may go negative if an edge
            // is dragged past its opposite.
            switch (this.hoverHandle) {
                case TOP_LEFT: 
                case START: {
                    this.startPoint.add(diff);
                    break;
                }
                case BOTTOM_RIGHT: 
                case END: {
                    this.endPoint.add(diff);
                    break;
                }
                case TOP: {
                    this.startPoint.y += diff.y;
                    break;
                }
                case RIGHT: {
                    this.endPoint.x += diff.x;
                    break;
                }
                case BOTTOM: {
                    this.endPoint.y += diff.y;
                    break;
                }
                case LEFT: {
                    this.startPoint.x += diff.x;
                    break;
                }
                case BOTTOM_LEFT: {
                    this.endPoint.y += diff.y;
                    this.startPoint.x += diff.x;
                    break;
                }
                case TOP_RIGHT: {
                    this.startPoint.y += diff.y;
                    this.endPoint.x += diff.x;
                    break;
                }
                // Moves the control point that updateHoverHandle picked; shapes other than bezier
                // and path have no control list and are left as they were.
                case OTHER: {
                    if (this.hoverHandle != HandleType.OTHER) break;
                    Point2f control = null;
                    if (this.type == ShapeType.BEZIER) {
                        control = (Point2f)((BezierShape)this).getControlPoints().get(this.handleIndex);
                    } else if (this.type == ShapeType.PATH) {
                        control = (Point2f)((PathShape)this).getControlPoints().get(this.handleIndex);
                    }
                    if (control == null) break;
                    control.add(diff);
                }
            }
            // keep the centre of a rotated shape in place while it is resized
            if (pivot != null) {
                // Example: start (0,0) and end (10,10) with a turned-shape drag on LEFT whose
                // local offset is 1; doubled to 2 gives start.x 2 and centre x 6, so the deviation
                // of 1 brings start.x to 1 and end.x to 9, leaving the centre at 5.
                Point2f deviation = GeometryUtil.toPoint2f(this.getPosition());
                deviation.sub(pivot);
                this.startPoint.sub(deviation);
                this.endPoint.sub(deviation);
            }
        }
        // Text areas reposition their panes to the new box; labels rebuild their outlines and stop
        // placing themselves automatically once moved by hand.
        switch (this.type) {
            case TEXT_AREA: 
            case HTML_AREA: {
                this.updateBounds();
                break;
            }
            case LABEL: {
                TextLabel label = (TextLabel)this;
                label.getLayout().computeOutlines();
                label.setAutoPlace(false);
            }
        }
    }

    private void applyRotation(Graphics2D g) {
        // The frame is refreshed here so the centre is current; undoRotation reuses that centre
        // without refreshing, so the frame must not change between the two calls.
        this.frame.update();
        if (this.rotation.value != 0.0f) {
            g.rotate(this.rotation.value, this.frame.centerX, this.frame.centerY);
        }
    }

    public final void rotateAround(double delta, Point2f pivot) {
        // Box shapes move their centre around the pivot and change their own angle, while path
        // shapes turn each path point and leave rotation untouched.
        ArrayList<Point2f> pathPoints = this.getPathPoints();
        if (pathPoints == null) {
            Point2f point = GeometryUtil.toPoint2f(this.getPosition());
            // With no pivot the centre stays put, so only the rotation angle changes.
            if (pivot == null) {
                pivot = new Point2f(point);
            }
            // The centre is placed at the same distance from the pivot with its angle increased by
            // delta; the y term is subtracted because screen y grows downwards.
            double angle = GeometryUtil.angleBetween(pivot, point, 0.0, false);
            angle += delta;
            double radialDistance = pivot.distance(point);
            float x = (float)((double)pivot.x + radialDistance * Math.cos(angle));
            float y = (float)((double)pivot.y - radialDistance * Math.sin(angle));
            float dx = x - point.x;
            float dy = y - point.y;
            this.startPoint.x += dx;
            this.startPoint.y += dy;
            this.endPoint.x += dx;
            this.endPoint.y += dy;
            // The stored rotation moves by the opposite sign of delta, so that the turned drawing
            // follows the orbit of the centre.
            this.rotation.value = (float)((double)this.rotation.value - delta);
            switch (this.type) {
                case LABEL: {
                    TextLabel label = (TextLabel)this;
                    if (label.getLayout() != null) {
                        label.getLayout().computeOutlines();
                    }
                    label.setAutoPlace(false);
                }
            }
        } else {
            // Here the pivot must be non-null, since each point's distance and angle are measured
            // from it.
            for (Point2f point : pathPoints) {
                double angle = GeometryUtil.angleBetween(pivot, point, 0.0, false);
                angle += delta;
                double radialDistance = pivot.distance(point);
                point.x = pivot.x + (float)(radialDistance * Math.cos(angle));
                point.y = pivot.y - (float)(radialDistance * Math.sin(angle));
            }
        }
    }

    private void undoRotation(Graphics2D g) {
        if (this.rotation.value != 0.0f) {
            g.rotate(-this.rotation.value, this.frame.centerX, this.frame.centerY);
        }
    }

    public void commit() {
        // Every element of the list used must be a SavedPoint, or the loop fails with a
        // ClassCastException.
        ArrayList<SavedPoint> toCommit = this.getPathPoints();
        if (toCommit == null) {
            toCommit = this.points;
        }
        for (SavedPoint point : toCommit) {
            point.savePosition();
        }
    }

    public abstract ArrayList getPathPoints();

    @Override
    public double distanceTo(Point2f p) {
        ArrayList<Pair> handles;
        // Returns the nearest handle distance when the mouse is within the click radius, 0 when
        // the body is hit, and -1 when the shape is not near.
        float minimum = Float.POSITIVE_INFINITY;
        for (Pair handlePair : handles = this.getHandles()) {
            float handleDistance = p.distance((Point2f)handlePair.getFirst());
            minimum = Math.min(minimum, handleDistance);
        }
        // Lines also offer their midpoint as a grab point, matching updateHoverHandle.
        if (this.type == ShapeType.LINE) {
            float handleDistance = p.distance(((Arc)this).getMidpoint());
            minimum = Math.min(minimum, handleDistance);
        }
        // The radius is in drawing units: with anchorBoxWidth 6 and scale 2 it is (6 + 2) / 2 = 4.
        if (minimum < (float)(Preferences.anchorBoxWidth.value + 2) / (float)Preferences.scale.value) {
            return minimum;
        }
        // The shift doubles the hover distance to get a stroke width, then divides by the zoom
        // scale.
        if (this.hitTest(new Point2D.Float(p.x, p.y), new BasicStroke((float)(Preferences.drawingHoverDistance.value << 1) / (float)Preferences.scale.value))) {
            return 0.0;
        }
        return -1.0;
    }

    @Override
    protected boolean hitTest(Point2D.Float point, BasicStroke tolerance) {
        // Refreshed first because the box test below reads the frame's bounds directly.
        this.frame.update();
        float rightX = point.x;
        float bottomY = point.y;
        // The mouse point is turned about the frame centre by the rotation so it can be tested
        // against the unturned box.
        if (this.rotation.value != 0.0f) {
            Point2f position = GeometryUtil.toPoint2f(this.getPosition());
            Point2f newPoint = new Point2f(rightX, bottomY);
            double radialDistance = position.distance(newPoint);
            double direction = GeometryUtil.angleBetween(position, newPoint, 0.0, false) + (double)this.rotation.value;
            rightX = position.x + (float)(radialDistance * Math.cos(direction));
            bottomY = position.y - (float)(radialDistance * Math.sin(direction));
        }
        return GeometryUtil.isWithin(rightX, this.frame.minX, this.frame.maxX) && GeometryUtil.isWithin(bottomY, this.frame.minY, this.frame.maxY);
    }

    public final void updateHoverHandle(Point2f mouse) {
        this.hoverHandle = null;
        // Same click radius as distanceTo, so both agree on which handle is near.
        float clickRadius = (float)(Preferences.anchorBoxWidth.value + 2) / (float)Preferences.scale.value;
        ArrayList<Pair> handles = this.getHandles();
        float minDist = Float.POSITIVE_INFINITY;
        for (Pair handlePair : handles) {
            float dist = mouse.distance((Point2f)handlePair.getFirst());
            // Only a handle strictly closer than the best so far and inside the radius replaces
            // it, so on a tie the earlier handle in the list wins.
            if (!(dist < minDist) || !(dist < clickRadius)) continue;
            this.hoverHandle = (HandleType)handlePair.getSecond();
            // handleIndex is only updated for control point handles; for other handles it keeps
            // its last value.
            if (this.hoverHandle == HandleType.OTHER) {
                if (this.type == ShapeType.BEZIER) {
                    this.handleIndex = ((BezierShape)this).getControlPoints().indexOf(handlePair.getFirst());
                } else if (this.type == ShapeType.PATH) {
                    this.handleIndex = ((PathShape)this).getControlPoints().indexOf(handlePair.getFirst());
                }
            }
            minDist = dist;
        }
        float dist;
        // Unflipped lines let the midpoint win when it is strictly closer than every handle.
        if (this.type == ShapeType.LINE && !((Arc)this).isFlipped() && (dist = ((Arc)this).getMidpoint().distance(mouse)) < clickRadius && dist < minDist) {
            this.hoverHandle = HandleType.MIDPOINT;
        }
        // No handle near means the whole shape is grabbed, which moveBy treats as a move.
        if (this.hoverHandle == null) {
            this.hoverHandle = HandleType.OVER;
        }
    }

    public ArrayList getHandles() {
        ArrayList pathPairs = this.getPathPoints();
        if (pathPairs != null) {
            ArrayList handlePairs = new ArrayList(pathPairs.size());
            // Shapes with path points other than bezier and path get START and END handles on
            // their first two points, which must exist.
            if (this.type != ShapeType.BEZIER && this.type != ShapeType.PATH) {
                handlePairs.add(new Pair((Point2f)pathPairs.get(0), HandleType.START));
                handlePairs.add(new Pair((Point2f)pathPairs.get(1), HandleType.END));
            } else {
                for (int i = 0; i < pathPairs.size(); ++i) {
                    // Bezier points at odd indices get no handle.
                    if (this.type == ShapeType.BEZIER && i % 2 != 0) continue;
                    handlePairs.add(new Pair((Point2f)pathPairs.get(i), HandleType.OTHER));
                }
            }
            return handlePairs;
        }
        ArrayList<Pair> handles = new ArrayList(8);
        // Width and height are signed, so handle names follow startPoint and endPoint rather than
        // where they appear on screen.
        float width = this.endPoint.x - this.startPoint.x;
        float height = this.endPoint.y - this.startPoint.y;
        // New Point2f copies are used so that turning the handles below never moves the shape's
        // own points.
        handles.add(new Pair<Point2f, HandleType>(new Point2f(this.startPoint.x, this.startPoint.y), HandleType.TOP_LEFT));
        handles.add(new Pair<Point2f, HandleType>(new Point2f(this.startPoint.x + width / 2.0f, this.startPoint.y), HandleType.TOP));
        handles.add(new Pair<Point2f, HandleType>(new Point2f(this.startPoint.x + width, this.startPoint.y), HandleType.TOP_RIGHT));
        handles.add(new Pair<Point2f, HandleType>(new Point2f(this.startPoint.x + width, this.startPoint.y + height / 2.0f), HandleType.RIGHT));
        handles.add(new Pair<Point2f, HandleType>(new Point2f(this.startPoint.x + width, this.startPoint.y + height), HandleType.BOTTOM_RIGHT));
        handles.add(new Pair<Point2f, HandleType>(new Point2f(this.startPoint.x + width / 2.0f, this.startPoint.y + height), HandleType.BOTTOM));
        handles.add(new Pair<Point2f, HandleType>(new Point2f(this.startPoint.x, this.startPoint.y + height), HandleType.BOTTOM_LEFT));
        handles.add(new Pair<Point2f, HandleType>(new Point2f(this.startPoint.x, this.startPoint.y + height / 2.0f), HandleType.LEFT));
        // Each handle is turned about the frame centre by the negative of the rotation so it lands
        // on the painted, turned outline.
        if (this.rotation.value != 0.0f) {
            Point2f position = GeometryUtil.toPoint2f(this.getPosition());
            for (Pair handlePair : handles) {
                Point2f handle = (Point2f)handlePair.getFirst();
                double angle = GeometryUtil.angleBetween(position, handle, 0.0, false);
                angle -= (double)this.rotation.value;
                double radialDistance = position.distance(handle);
                handle.x = position.x + (float)(radialDistance * Math.cos(angle));
                handle.y = position.y - (float)(radialDistance * Math.sin(angle));
            }
        }
        return handles;
    }

    public final float getRotation() {
        return this.rotation.value;
    }

    public final void setRotation(float rotation) {
        this.rotation.value = rotation;
    }

    public final HandleType getHoverHandle() {
        return this.hoverHandle;
    }

    public final void setHoverHandle(HandleType h) {
        this.hoverHandle = h;
    }

    public final int getHandleIndex() {
        return this.handleIndex;
    }

    @Override
    public Point3f getPosition() {
        // The position is the frame centre, refreshed on each call, with z fixed at 0.
        this.frame.update();
        return new Point3f(this.frame.centerX, this.frame.centerY, 0.0f);
    }

    /**
     * Saves the current position of every defining point, so a resize or a control point drag can
     * record where it started.
     */
    public void storeShape() {
        ArrayList pathPoints = this.getPathPoints();
        for (Object point : pathPoints != null ? pathPoints : this.points) {
            if (point instanceof SavedPoint) {
                ((SavedPoint) point).savePosition();
            }
        }
        this.startPoint.savePosition();
        this.endPoint.savePosition();
    }

    public final ArrayList<Point2f> getPoints() {
        return this.points;
    }

    public String getText() {
        if (this.textPane != null) {
            return this.textPane.getText();
        }
        return null;
    }

    public void setText(String text, boolean setDefaults) {
        // When asked, font and colours are reset from the current preferences before the text is
        // set; with no text pane only that reset happens.
        if (setDefaults) {
            this.displayFont.value = Preferences.displayFont.value;
            this.fillColor.value = Preferences.colorFill.value;
            this.textColor.value = Preferences.colorText.value;
        }
        if (this.textPane != null) {
            this.textPane.setText(text);
        }
    }

    public final void clearFocus() {
        if (this.textPane != null) {
            this.textPane.setFocusable(false);
        }
        if (this.secondaryTextPane != null) {
            this.secondaryTextPane.setFocusable(false);
        }
        // Clearing the hover handle also stops paintSelection drawing any handles.
        this.hoverHandle = null;
    }

    public final void updateBounds() {
        JEditorPane pane = this.textPane;
        // HTML areas lay out their own editor pane instead of textPane.
        if (this instanceof HtmlArea) {
            pane = ((HtmlArea)this).getEditorPane();
        }
        if (pane != null) {
            // The box is normalised so either corner may be the start; example: start (100,50) and
            // end (20,10) give bounds (25, 15, 70, 30) after the 5-unit inset on every side.
            float maximumX = Math.max(this.endPoint.x, this.startPoint.x);
            float minimumX = Math.min(this.endPoint.x, this.startPoint.x);
            float maximumY = Math.max(this.endPoint.y, this.startPoint.y);
            float minimumY = Math.min(this.endPoint.y, this.startPoint.y);
            pane.setBounds(Math.round(minimumX + 5.0f), Math.round(minimumY + 5.0f), Math.round(maximumX - minimumX - 10.0f), Math.round(maximumY - minimumY - 10.0f));
        }
    }

    protected final void paintTextPane(Graphics2D g, JEditorPane editor, Rectangle2D area, float x, float y) {
        Shape oldClip = g.getClip();
        // Clipping intersects the given area with the existing clip, which is restored at the end.
        g.clip(area);
        // The extra 5 matches the inset that updateBounds gives the pane.
        g.translate(x + 5.0f, y + 5.0f);
        Shape clip = null;
        // For this wrapped graphics type the clip is swapped for the frame size padded by 10 on
        // each side while the pane paints, then put back.
        if (g instanceof GraphicsWrapper && ((GraphicsWrapper)g).getDelegate() instanceof AbstractGraphics2D) {
            clip = g.getClip();
            g.setClip(new Rectangle2D.Float(-10.0f, -10.0f, this.frame.width + 20.0f, this.frame.height + 20.0f));
        }
        editor.paint(g);
        if (g instanceof GraphicsWrapper && ((GraphicsWrapper)g).getDelegate() instanceof AbstractGraphics2D) {
            g.setClip(clip);
        }
        // Measuring graphics also get an outline of the pane's size.
        if (g instanceof TextMeasurer) {
            g.drawRect(0, 0, editor.getWidth(), editor.getHeight());
        }
        // The translation is reversed before the clip is restored, so the caller's graphics end up
        // as they started.
        g.translate(-x - 5.0f, -y - 5.0f);
        g.setClip(oldClip);
    }

    public final JTextPane getTextPane() {
        return this.textPane;
    }

    public final JTextPane getSecondaryTextPane() {
        return this.secondaryTextPane;
    }

    public final TextAttributeHandler getUpperTextStyle() {
        return this.upperTextStyle;
    }

    public final TextAttributeHandler getLowerTextStyle() {
        return this.lowerTextStyle;
    }

    public final void setTextPanes(JTextPane one, JTextPane two) {
        this.textPane = one;
        this.secondaryTextPane = two;
    }

    public final UndoTracker getTextAttributes() {
        return this.textAttributes;
    }

    public final LineBounds getFrame() {
        return this.frame;
    }
}
