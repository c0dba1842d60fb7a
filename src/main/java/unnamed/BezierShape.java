package unnamed;

import java.awt.Graphics2D;
import java.awt.geom.CubicCurve2D;
import java.util.ArrayList;

import javax.vecmath.Point2f;

/**
 * A cubic curve from its start to its end point, bent by two control points that are its extra
 * handles.
 */
public final class BezierShape extends EditableShape {
    private final ArrayList controlPoints = new ArrayList(2);

    public BezierShape(Point2f start, Point2f end) {
        super(start, end, ShapeType.BEZIER);
        // The control points start a third and two thirds of the way along.
        this.controlPoints.add(new SavedPoint(this.startPoint.x + (this.endPoint.x - this.startPoint.x) / 3, this.startPoint.y + (this.endPoint.y - this.startPoint.y) / 3));
        this.controlPoints.add(new SavedPoint(this.startPoint.x + 2 * (this.endPoint.x - this.startPoint.x) / 3, this.startPoint.y + 2 * (this.endPoint.y - this.startPoint.y) / 3));
    }

    public final ArrayList getControlPoints() {
        return this.controlPoints;
    }

    @Override
    public java.awt.Shape getShape() {
        Point2f c1 = (Point2f) this.controlPoints.get(0);
        Point2f c2 = (Point2f) this.controlPoints.get(1);
        return new CubicCurve2D.Float(this.startPoint.x, this.startPoint.y, c1.x, c1.y, c2.x, c2.y, this.endPoint.x, this.endPoint.y);
    }

    @Override
    public void paintShape(Graphics2D g) {
        g.setStroke(createStroke());
        g.setColor(getBorderColor());
        g.draw(getShape());
    }

    /** The ends and the control points all move with the curve. */
    @Override
    public ArrayList getPathPoints() {
        ArrayList all = new ArrayList(4);
        all.add(this.startPoint);
        all.addAll(this.controlPoints);
        all.add(this.endPoint);
        return all;
    }

    @Override
    public void addOptions(PreferencesPanel panel, EditorApp editor, UnitField unitField) {
    }

    @Override
    public String getDisplayName() {
        return "Curve";
    }

    @Override
    public ExportType getExportType() {
        return ExportType.PATH;
    }

    @Override
    public DrawableObject copyDrawable() {
        BezierShape copy = new BezierShape(new Point2f(this.startPoint), new Point2f(this.endPoint));
        this.applyTo(copy);
        for (int i = 0; i < 2; i++) {
            ((Point2f) copy.controlPoints.get(i)).set((Point2f) this.controlPoints.get(i));
        }
        return copy;
    }
}
