package unnamed;

import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;
import java.util.ArrayList;

import javax.vecmath.Point2f;

/**
 * A free-form line through a list of vertices, open or closed, drawn by the polyline and the
 * freehand tools. Its two corner points hold the box around the vertices.
 */
public final class PathShape extends EditableShape {
    private boolean closed;
    private boolean smooth;

    public PathShape() {
        super(null, null, ShapeType.PATH);
        this.points.clear();
    }

    /**
     * Adds a vertex at the end. When the path has more than its first vertex and replace is not
     * set, the last vertex, the one following the mouse, is moved there instead.
     */
    public final void addPoint(SavedPoint point, boolean append) {
        if (!append && this.points.size() > 1) {
            this.points.set(this.points.size() - 1, point);
        } else {
            this.points.add(point);
        }
        updatePathBounds();
    }

    public final void setPoints(ArrayList vertices) {
        this.points.clear();
        for (Object o : vertices) {
            this.points.add(o instanceof SavedPoint ? o : new SavedPoint((Point2f) o));
        }
        updatePathBounds();
    }

    /** The vertices are the path's handles. */
    public final ArrayList getControlPoints() {
        return this.points;
    }

    public final boolean isClosed() {
        return this.closed;
    }

    public final void setClosed(boolean closed) {
        this.closed = closed;
    }

    public final boolean isSmooth() {
        return this.smooth;
    }

    public final void setSmooth(boolean smooth) {
        this.smooth = smooth;
    }

    /** Sets the two corner points to the box around the vertices. */
    private void updatePathBounds() {
        if (this.points.isEmpty()) {
            return;
        }
        Point2f first = (Point2f) this.points.get(0);
        float minX = first.x, minY = first.y, maxX = first.x, maxY = first.y;
        for (Object o : this.points) {
            Point2f p = (Point2f) o;
            minX = Math.min(minX, p.x);
            minY = Math.min(minY, p.y);
            maxX = Math.max(maxX, p.x);
            maxY = Math.max(maxY, p.y);
        }
        this.startPoint.set(minX, minY);
        this.endPoint.set(maxX, maxY);
        this.frame.update();
    }

    @Override
    public void moveBy(float dx, float dy, boolean boundsResize) {
        super.moveBy(dx, dy, boundsResize);
        updatePathBounds();
    }

    @Override
    public java.awt.Shape getShape() {
        GeneralPath line = new GeneralPath();
        for (int i = 0; i < this.points.size(); i++) {
            Point2f p = (Point2f) this.points.get(i);
            if (i == 0) {
                line.moveTo(p.x, p.y);
            } else {
                line.lineTo(p.x, p.y);
            }
        }
        if (this.closed && !this.points.isEmpty()) {
            line.closePath();
        }
        return line;
    }

    @Override
    public void paintShape(Graphics2D g) {
        java.awt.Shape shape = getShape();
        if (this.closed && isInFrontOfAtoms()) {
            g.setColor(getFillColor());
            g.fill(shape);
        }
        g.setStroke(createStroke());
        g.setColor(getBorderColor());
        g.draw(shape);
    }

    @Override
    public ArrayList getPathPoints() {
        return this.points;
    }

    @Override
    public void addOptions(PreferencesPanel panel, EditorApp editor, UnitField unitField) {
    }

    @Override
    public String getDisplayName() {
        return "Path";
    }

    @Override
    public ExportType getExportType() {
        return ExportType.PATH;
    }

    @Override
    public DrawableObject copyDrawable() {
        PathShape copy = new PathShape();
        this.applyTo(copy);
        ArrayList vertices = new ArrayList();
        for (Object o : this.points) {
            vertices.add(new SavedPoint((Point2f) o));
        }
        copy.setPoints(vertices);
        copy.closed = this.closed;
        copy.smooth = this.smooth;
        return copy;
    }
}
