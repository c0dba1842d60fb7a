/*
 * Builds the outline of a box spanning the two points, read through the frame: a rectangle,
 * rounded when that setting is on, an oval, or a pair of square brackets. The constructor
 * registers the settings and the options panel shows those of the current type. Painting layers
 * the outline from getShape as shadow, then fill, then border.
 */
package unnamed;

import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;
import java.util.ArrayList;

import javax.vecmath.Point2f;

/**
 * A rectangle, optionally with rounded corners, an oval or a pair of square brackets, spanning its two points: drawn with its
 * border, fill and drop shadow settings.
 */
public final class ArrowShape extends EditableShape {
    private final BooleanSetting rounded = new BooleanSetting(false, "rounded", "as1");
    private final FloatSetting cornerRadiusX = Preferences.roundedRectangleArcWidth.duplicate();
    private final FloatSetting cornerRadiusY = Preferences.roundedRectangleArcHeight.duplicate();
    private final FloatSetting wideness = Preferences.bracketWideness.duplicate();

    public ArrowShape(Point2f start, Point2f end, ShapeType type) {
        super(start, end, type);
        this.attributes.add(this.rounded);
        this.attributes.add(this.cornerRadiusX);
        this.attributes.add(this.cornerRadiusY);
        // Only a bracket gets the wideness setting, so the attribute list of a rectangle or oval
        // is one shorter.
        if (type == ShapeType.BRACKET) {
            this.attributes.add(this.wideness);
        }
    }

    public void setRounded(boolean rounded) {
        this.rounded.value = rounded;
    }

    public void setCornerRadiusX(float radius) {
        this.cornerRadiusX.value = radius;
    }

    public void setCornerRadiusY(float radius) {
        this.cornerRadiusY.value = radius;
    }

    /** The outline in canvas coordinates, before rotation. */
    @Override
    public Shape getShape() {
        this.frame.update();
        if (this.type == ShapeType.BRACKET) {
            // A square bracket on each side of the box; its lips are wideness tenths of its height.
            float lip = this.wideness.value * this.frame.height / 10;
            GeneralPath brackets = new GeneralPath();
            for (float side : new float[] {this.frame.minX, this.frame.maxX}) {
                // Lips point inward: +lip on the left side, -lip on the right. With zero width
                // both passes take +lip and draw the same bracket.
                float inward = side == this.frame.minX ? lip : -lip;
                brackets.moveTo(side + inward, this.frame.minY);
                brackets.lineTo(side, this.frame.minY);
                brackets.lineTo(side, this.frame.maxY);
                brackets.lineTo(side + inward, this.frame.maxY);
            }
            return brackets;
        }
        if (this.type == ShapeType.OVAL) {
            return new Ellipse2D.Float(this.frame.minX, this.frame.minY, this.frame.width, this.frame.height);
        }
        if (this.rounded.value) {
            // RoundRectangle2D takes the full arc width and height, so each radius is doubled: a
            // radius of 5 gives an arc of 10.
            return new RoundRectangle2D.Float(this.frame.minX, this.frame.minY, this.frame.width, this.frame.height, 2 * this.cornerRadiusX.value, 2 * this.cornerRadiusY.value);
        }
        return new Rectangle2D.Float(this.frame.minX, this.frame.minY, this.frame.width, this.frame.height);
    }

    @Override
    public void paintShape(Graphics2D g) {
        Shape shape = getShape();
        // The shadow goes down first so the fill and border paint over it.
        if (isShadowEnabled()) {
            GraphicsUtil.drawDropShadow(g, shape, this.shadowTranslation.value, this.shadowAngle.value, this.shadowOpacity.value, getShadowColor());
        }
        // A bracket is an open path, so it is never filled; other types are filled only when set
        // in front of atoms.
        if (isInFrontOfAtoms() && this.type != ShapeType.BRACKET) {
            g.setColor(getFillColor());
            g.fill(shape);
        }
        g.setStroke(createStroke());
        g.setColor(getBorderColor());
        g.draw(shape);
    }

    /** A box shape has no path of its own; its two points hold it. */
    @Override
    public ArrayList getPathPoints() {
        // Callers receive null here, not an empty list.
        return null;
    }

    /** Rectangles offer their rounded corners; ovals have nothing more. */
    @Override
    public void addOptions(PreferencesPanel panel, EditorApp editor, UnitField unitField) {
        // Only rectangles offer the rounding controls; brackets get the wideness slider and ovals
        // nothing.
        if (this.type == ShapeType.RECTANGLE) {
            panel.addLabeledComponent("Rounded Corners", new CheckBoxPanel(editor, this.rounded, ""));
            panel.addLabeledComponent("Corner Width", new SliderField(editor, this.cornerRadiusX, 0, 1000, 100, "Small", "Large", 10, unitField, false, false));
            panel.addLabeledComponent("Corner Height", new SliderField(editor, this.cornerRadiusY, 0, 1000, 100, "Small", "Large", 10, unitField, false, false));
        }
        if (this.type == ShapeType.BRACKET) {
            panel.addLabeledComponent("Wideness", new SliderField(editor, this.wideness, 0, 40, 10, "Narrow", "Wide", 10, unitField, false, false));
        }
    }

    @Override
    public String getDisplayName() {
        // Any type other than OVAL or BRACKET is named, and exported below, as a rectangle.
        return this.type == ShapeType.OVAL ? "Oval" : this.type == ShapeType.BRACKET ? "Brackets" : "Rectangle";
    }

    @Override
    public ExportType getExportType() {
        return this.type == ShapeType.OVAL ? ExportType.OVAL : this.type == ShapeType.BRACKET ? ExportType.BRACKET : ExportType.RECTANGLE;
    }

    @Override
    public DrawableObject copyDrawable() {
        // New Point2f copies keep the copy from sharing point objects, and passing the type makes
        // its constructor register the same settings before applyTo is called.
        ArrowShape copy = new ArrowShape(new Point2f(this.startPoint), new Point2f(this.endPoint), this.type);
        this.applyTo(copy);
        return copy;
    }
}
