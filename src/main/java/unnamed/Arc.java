package unnamed;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.geom.Arc2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.util.ArrayList;

import javax.vecmath.Point2f;

/**
 * A reaction arrow or line between two points: straight, or bent into a circular arc whose sweep
 * is the arc angle. Heads sit at the end (and, for two-headed arrows, at the start). A reaction
 * arrow keeps its reactants and products.
 */
public final class Arc extends EditableShape implements ArrowPair, TextHolder {
    public static final Citation arrowConventions = Citation.acsStyleGuide;

    /** The line width and the dash style (0 solid) of the arrow's line. */
    public final FloatSetting widthOption = new FloatSetting(Preferences.shapeStrokeWidth.value, "arc_width", "arc1");
    public final IntegerSetting dashOption = new IntegerSetting(0, "arc_dash", "arc2");
    /** A bold line three widths thick, and a retrosynthetic arrow's two shafts. */
    private final BooleanSetting bold = new BooleanSetting(false, "arc_bold", "arc3");
    private final BooleanSetting retrosynthetic = new BooleanSetting(false, "arc_retrosynthetic", "arc4");

    /** The sweep of the arc in radians; 0 draws a straight line. */
    private float arcAngle;
    /** The arc angle and direction when the shape was last stored, as a handle drag starts. */
    private float storedAngle;
    private boolean storedClockwise;
    private boolean clockwise;
    private boolean flipped;
    private boolean straight;
    private boolean wavy;
    private boolean zigzag;
    private boolean breaker;
    private boolean fixed;
    private boolean constrained;
    private int style;
    private Arrow startArrow;
    private Arrow endArrow;
    private final ArrayList reactants = new ArrayList();
    private final ArrayList products = new ArrayList();
    private final ArrayList startAtoms = new ArrayList();
    private final ArrayList endAtoms = new ArrayList();
    private final Dimensions dimensions = new Dimensions();
    private final ArrowPainter layout = new ArrowPainter(this, true);

    /** The length of the chord between the two points, used to cap the head size. */
    public static final class Dimensions {
        public float size;
    }

    public Arc(Point2f start, Point2f end) {
        super(start, end, ShapeType.LINE);
        this.attributes.add(this.widthOption);
        this.attributes.add(this.dashOption);
        this.attributes.add(this.bold);
        this.attributes.add(this.retrosynthetic);
        updateGeometry();
    }

    /** Takes the line width and head defaults from the preferences. */
    public final void setup() {
        this.widthOption.value = Preferences.shapeStrokeWidth.value;
        this.endArrow = new Arrow();
        updateGeometry();
    }

    /** Recomputes the chord length. */
    public final void updateGeometry() {
        this.dimensions.size = this.startPoint.distance(this.endPoint);
    }

    /** The layout of this arrow's reaction. */
    public final ArrowPainter getLayout() {
        return this.layout;
    }

    public final Dimensions getDimensions() {
        return this.dimensions;
    }

    public final float getArcAngle() {
        return this.arcAngle;
    }

    public final float getSweepAngle() {
        return this.clockwise ? -this.arcAngle : this.arcAngle;
    }

    public final void setAngle(float angle) {
        this.arcAngle = angle;
        updateGeometry();
    }

    public final void setClockwise(boolean clockwise) {
        this.clockwise = clockwise;
        updateGeometry();
    }

    /** The radius of the circle through both points whose arc between them sweeps arcAngle. */
    private double radius() {
        return this.dimensions.size / (2 * Math.sin(Math.abs(this.arcAngle) / 2));
    }

    /** The circle's centre, on the perpendicular bisector of the chord, on the side set by the sweep. */
    private Point2f center() {
        Point2f mid = new Point2f((this.startPoint.x + this.endPoint.x) / 2, (this.startPoint.y + this.endPoint.y) / 2);
        double r = radius();
        double h = Math.sqrt(Math.max(0, r * r - this.dimensions.size * this.dimensions.size / 4));
        double dx = (this.endPoint.x - this.startPoint.x) / this.dimensions.size;
        double dy = (this.endPoint.y - this.startPoint.y) / this.dimensions.size;
        double side = (getSweepAngle() > 0) == (Math.abs(this.arcAngle) < Math.PI) ? 1 : -1;
        return new Point2f((float) (mid.x - dy * h * side), (float) (mid.y + dx * h * side));
    }

    /** The angle, in degrees as Arc2D counts them, at which the arc leaves the start point. */
    private float startDegrees() {
        if (isStraightLine()) {
            return 0;
        }
        Point2f c = center();
        return (float) Math.toDegrees(Math.atan2(-(this.startPoint.y - c.y), this.startPoint.x - c.x));
    }

    private float extentDegrees() {
        return isStraightLine() ? 0 : (float) -Math.toDegrees(getSweepAngle());
    }

    /** Keeps the points, and the arc angle and direction, as a drag of a handle starts. */
    @Override
    public final void storeShape() {
        super.storeShape();
        this.storedAngle = this.arcAngle;
        this.storedClockwise = this.clockwise;
    }

    /**
     * A drag of the middle handle bends the arc so that its middle follows the pointer: the
     * middle's distance d off the chord sets the sweep, tan(sweep / 4) = 2 d / chord, and its side
     * the direction. Other drags move the points.
     */
    @Override
    public void moveBy(float dx, float dy, boolean boundsResize) {
        if (!boundsResize || this.hoverHandle != HandleType.MIDPOINT) {
            super.moveBy(dx, dy, boundsResize);
            return;
        }
        updateGeometry();
        Point2f mid = getMidpoint();
        float d = ((mid.x + dx - this.startPoint.x) * (this.endPoint.y - this.startPoint.y) - (mid.y + dy - this.startPoint.y) * (this.endPoint.x - this.startPoint.x)) / this.dimensions.size;
        this.clockwise = d < 0;
        setAngle((float) (4 * Math.atan(2 * Math.abs(d) / this.dimensions.size)));
    }

    /** The arc angle stored when the drag started. */
    public final float getStoredAngle() {
        return this.storedAngle;
    }

    /** The arc angle now. */
    public final float getExtentAngle() {
        return this.arcAngle;
    }

    /** The direction stored when the drag started. */
    public final boolean isStoredClockwise() {
        return this.storedClockwise;
    }

    /** The direction now. */
    public final boolean isClockwise() {
        return this.clockwise;
    }

    private boolean isStraightLine() {
        return this.straight || this.arcAngle == 0 || this.dimensions.size == 0;
    }

    /** The point halfway along the line or arc. */
    public final Point2f getMidpoint() {
        if (isStraightLine()) {
            return new Point2f((this.startPoint.x + this.endPoint.x) / 2, (this.startPoint.y + this.endPoint.y) / 2);
        }
        Point2f c = center();
        double r = radius();
        double a = Math.toRadians(startDegrees() + extentDegrees() / 2);
        return new Point2f((float) (c.x + r * Math.cos(a)), (float) (c.y - r * Math.sin(a)));
    }

    public final boolean isFlipped() {
        return this.flipped;
    }

    public final void setFlipped(boolean flipped) {
        this.flipped = flipped;
    }

    public final void setStraight(boolean straight) {
        this.straight = straight;
    }

    public final void setBold(boolean bold) {
        this.bold.value = bold;
    }

    public final void setDashed(boolean dashed) {
        this.dashOption.value = dashed ? 1 : 0;
    }

    public final void setWavy(boolean wavy) {
        this.wavy = wavy;
    }

    public final void setZigzag(boolean zigzag) {
        this.zigzag = zigzag;
    }

    public final boolean isRetrosynthetic() {
        return this.retrosynthetic.value;
    }

    public final void setRetrosynthetic(boolean retrosynthetic) {
        this.retrosynthetic.value = retrosynthetic;
    }

    public final void setBreaker(boolean breaker) {
        this.breaker = breaker;
    }

    public final void setFixed(boolean fixed) {
        this.fixed = fixed;
    }

    public final void setConstrained(boolean constrained) {
        this.constrained = constrained;
    }

    public final void setStyle(int style) {
        this.style = style;
    }

    public final void setWidth(float width) {
        this.widthOption.value = width;
    }

    /** Sets the head at the end point. */
    public final void setArrow(Arrow arrow) {
        this.endArrow = arrow;
    }

    /** Sets a second head, at the start point. */
    public final void setStartArrow(Arrow arrow) {
        this.startArrow = arrow;
    }

    @Override
    public final Arrow getHead() {
        return this.endArrow;
    }

    @Override
    public final void setHead(Arrow arrow) {
        this.endArrow = arrow;
    }

    @Override
    public final Arrow getTail() {
        return this.startArrow;
    }

    @Override
    public final void setTail(Arrow arrow) {
        this.startArrow = arrow;
    }

    /** The reaction conditions typed above (1) and below (2) the arrow; the last focused is active. */
    public int focusState = 1;

    @Override
    public final int getActivePart() {
        return this.focusState;
    }

    @Override
    public final TextBuffer getFirstText() {
        return this.textPane::replaceSelection;
    }

    @Override
    public final TextBuffer getSecondText() {
        return this.secondaryTextPane::replaceSelection;
    }

    public final Arrow getStartAnchor() {
        return this.startArrow;
    }

    public final Arrow getEndAnchor() {
        return this.endArrow;
    }

    public final ArrayList getArrowHeads() {
        ArrayList heads = new ArrayList();
        if (this.endArrow != null) {
            heads.add(this.endArrow);
        }
        return heads;
    }

    public final ArrayList getArrowTails() {
        ArrayList tails = new ArrayList();
        if (this.startArrow != null) {
            tails.add(this.startArrow);
        }
        return tails;
    }

    public final ArrayList getReactants() {
        return this.reactants;
    }

    public final ArrayList getProducts() {
        return this.products;
    }

    public final ArrayList getStartAtoms() {
        return this.startAtoms;
    }

    public final ArrayList getEndAtoms() {
        return this.endAtoms;
    }

    private BasicStroke lineStroke() {
        float width = this.bold.value ? this.widthOption.value * 3 : this.widthOption.value;
        if (this.dashOption.value != 0) {
            return new BasicStroke(width, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10f, new float[] {4 * width, 2 * width}, 0);
        }
        return new BasicStroke(width, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);
    }

    /** Draws the straight line from start to end, with its heads. */
    public final void drawStraight(Graphics2D g) {
        g.setStroke(lineStroke());
        if (this.retrosynthetic.value) {
            double len = Math.max(this.dimensions.size, 1);
            float gap = Preferences.reactionsDoubleLineSpacing.value / 2;
            float nx = (float) (-(this.endPoint.y - this.startPoint.y) / len * gap);
            float ny = (float) ((this.endPoint.x - this.startPoint.x) / len * gap);
            // The shafts end where they meet the sides of the open head.
            float back = this.endArrow == null ? 0 : (float) (1 / Math.tan(this.endArrow.getAngle() / 2));
            g.draw(new Line2D.Float(this.startPoint.x + nx, this.startPoint.y + ny, this.endPoint.x + nx - ny * back, this.endPoint.y + ny + nx * back));
            g.draw(new Line2D.Float(this.startPoint.x - nx, this.startPoint.y - ny, this.endPoint.x - nx - ny * back, this.endPoint.y - ny + nx * back));
        } else {
            g.draw(new Line2D.Float(this.startPoint.x, this.startPoint.y, this.endPoint.x, this.endPoint.y));
        }
        paintHeads(g, this.startPoint, this.endPoint);
    }

    /** Draws the arc, or the straight line when the arc angle is 0, with its heads. */
    public final void drawCurved(Graphics2D g) {
        if (isStraightLine()) {
            drawStraight(g);
            return;
        }
        g.setStroke(lineStroke());
        Point2f c = center();
        double r = radius();
        g.draw(new Arc2D.Double(c.x - r, c.y - r, 2 * r, 2 * r, startDegrees(), extentDegrees(), Arc2D.OPEN));
        // The heads point along the tangent at each end.
        double e = Math.toRadians(startDegrees() + extentDegrees());
        double s = Math.toRadians(startDegrees());
        double dir = extentDegrees() > 0 ? 1 : -1;
        Point2f beforeEnd = new Point2f((float) (this.endPoint.x + dir * Math.sin(e)), (float) (this.endPoint.y + dir * Math.cos(e)));
        Point2f afterStart = new Point2f((float) (this.startPoint.x - dir * Math.sin(s)), (float) (this.startPoint.y - dir * Math.cos(s)));
        paintHeads(g, afterStart, beforeEnd, this.startPoint, this.endPoint);
    }

    private void paintHeads(Graphics2D g, Point2f start, Point2f end) {
        paintHeads(g, end, start, start, end);
    }

    /** Each head's tip is at its end point, flaring back toward the given neighbouring point. */
    private void paintHeads(Graphics2D g, Point2f nearStart, Point2f nearEnd, Point2f start, Point2f end) {
        float width = this.widthOption.value;
        g.setStroke(new BasicStroke(width, BasicStroke.CAP_ROUND, BasicStroke.JOIN_MITER));
        if (this.endArrow != null) {
            GeneralPath head = this.endArrow.buildPath(nearEnd, end, width, this);
            this.endArrow.paintPath(g, head, g.getColor());
        }
        if (this.startArrow != null) {
            GeneralPath head = this.startArrow.buildPath(nearStart, start, width, this);
            this.startArrow.paintPath(g, head, g.getColor());
        }
    }

    /** The line, or the arc, from start to end. */
    @Override
    public java.awt.Shape getShape() {
        if (isStraightLine()) {
            return new Line2D.Float(this.startPoint.x, this.startPoint.y, this.endPoint.x, this.endPoint.y);
        }
        Point2f c = center();
        double r = radius();
        return new Arc2D.Double(c.x - r, c.y - r, 2 * r, 2 * r, startDegrees(), extentDegrees(), Arc2D.OPEN);
    }

    public final void draw(Graphics2D g) {
        g.setColor(getBorderColor());
        drawCurved(g);
    }

    public final void paint(Graphics2D g) {
        paintAll(g);
    }

    @Override
    public void paintShape(Graphics2D g) {
        updateGeometry();
        draw(g);
    }

    /** A line's path is its two points. */
    @Override
    public ArrayList getPathPoints() {
        ArrayList points = new ArrayList(2);
        points.add(this.startPoint);
        points.add(this.endPoint);
        return points;
    }

    @Override
    public void addOptions(PreferencesPanel panel, EditorApp editor, UnitField unitField) {
        panel.addLabeledComponent("Line Width", new SliderField(editor, this.widthOption, 0, 1000, 100, "Thin", "Thick", 10, unitField, false, false));
    }

    @Override
    public String getDisplayName() {
        return this.arcAngle == 0 ? "Arrow" : "Arced Arrow";
    }

    @Override
    public ExportType getExportType() {
        return ExportType.LINE;
    }

    @Override
    public DrawableObject copyDrawable() {
        Arc copy = new Arc(new Point2f(this.startPoint), new Point2f(this.endPoint));
        this.applyTo(copy);
        copy.arcAngle = this.arcAngle;
        copy.clockwise = this.clockwise;
        copy.flipped = this.flipped;
        copy.straight = this.straight;
        copy.startArrow = this.startArrow;
        copy.endArrow = this.endArrow;
        copy.updateGeometry();
        return copy;
    }
}
