package unnamed;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

import javax.swing.JTextPane;
import javax.swing.border.EmptyBorder;
import javax.vecmath.Point2f;

/**
 * A box of rich text drawn on the page between its two corner points, edited in place in its own
 * styled text pane.
 */
public final class TextAreaObject extends EditableShape {
    public TextAreaObject(Point2f start, Point2f end) {
        super(start, end, ShapeType.TEXT_AREA);
        this.textPane = new JTextPane();
        this.textPane.setBorder(new EmptyBorder(0, 0, 0, 0));
        this.textPane.setOpaque(false);
        this.textAttributes = new UndoTracker(EditorApp.getInstance(), this.textPane);
        updateBounds();
    }

    public final void setTopLeft(Point2f point) {
        this.startPoint.set(point);
    }

    public final void setBottomRight(Point2f point) {
        this.endPoint.set(point);
    }

    /** Fits the text pane to the box after its corners moved. */
    public final void refreshBounds() {
        this.frame.update();
        updateBounds();
    }

    @Override
    public void paintShape(Graphics2D g) {
        Rectangle2D.Float inner = new Rectangle2D.Float(this.frame.minX + 5.0f, this.frame.minY + 5.0f, this.frame.width - 10.0f, this.frame.height - 10.0f);
        if (isInFrontOfAtoms()) {
            g.setColor(getFillColor());
            g.fill(new Rectangle2D.Float(this.frame.minX, this.frame.minY, this.frame.width, this.frame.height));
        }
        paintTextPane(g, this.textPane, inner, this.frame.minX, this.frame.minY);
    }

    /** A box has no path of its own; its two points hold it. */
    @Override
    public ArrayList getPathPoints() {
        return null;
    }

    @Override
    public void addOptions(PreferencesPanel panel, EditorApp editor, UnitField unitField) {
    }

    @Override
    public String getDisplayName() {
        return "Text Area";
    }

    @Override
    public ExportType getExportType() {
        return ExportType.TEXT_AREA;
    }

    @Override
    public DrawableObject copyDrawable() {
        TextAreaObject copy = new TextAreaObject(new Point2f(this.startPoint), new Point2f(this.endPoint));
        this.applyTo(copy);
        copy.setText(getText(), false);
        return copy;
    }
}
