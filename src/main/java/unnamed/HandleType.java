package unnamed;

/**
 * The handles of a shape on the canvas: its corners and sides for resizing, the ends and midpoint
 * of a line, the inside of the shape for moving it, and any other control point.
 */
public enum HandleType {
    TOP_LEFT,
    TOP,
    TOP_RIGHT,
    RIGHT,
    BOTTOM_RIGHT,
    BOTTOM,
    BOTTOM_LEFT,
    LEFT,
    START,
    END,
    MIDPOINT,
    OVER,
    OTHER
}
