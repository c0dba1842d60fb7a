package unnamed;

import javax.vecmath.Point2f;

/**
 * The kinds of drawn objects other than atoms and bonds. Each drawn object keeps its kind, and the
 * shape tools use it to build new objects.
 */
public enum ShapeType {
    BEZIER,
    BRACKET,
    CLIPART,
    DYNAMIC_BRACKET,
    GROUP,
    HIGHLIGHT,
    HTML_AREA,
    IMAGE,
    LABEL,
    LINE,
    MULTIPLET,
    ORBITAL,
    OVAL,
    PATH,
    PDF,
    RECTANGLE,
    RULER,
    SPECTRUM,
    SVG,
    TEXT_AREA,
    TLC;

    /**
     * Builds a new object of this kind spanning the two points. Only rectangles, ovals, brackets and rulers are made
     * this way; other kinds have their own tools.
     */
    public DrawableObject createShape(Point2f start, Point2f end) {
        switch (this) {
            case RECTANGLE:
            case OVAL:
            case BRACKET:
                return new ArrowShape(start, end, this);
            case RULER:
                return new RulerObject(start, end);
            default:
                throw new UnsupportedOperationException("No plain shape of kind " + this);
        }
    }
}
