package unnamed;

/**
 * The ways a selection tool picks: by clicking a point, by dragging a rectangle, or by drawing a
 * lasso, and in the editor also whether objects rather than atoms are picked. The values start at
 * 1, so that value minus 1 indexes a tool's table of cases. The spectrum tools number their own
 * modes FIRST to THIRD.
 */
public final class SelectionMode {
    public static final int POINT = 1;
    public static final int RECTANGLE = 2;
    public static final int LASSO = 3;
    public static final int OBJECTS = 4;

    public static final int RECTANGULAR = RECTANGLE;
    public static final int MARQUEE = RECTANGLE;
    public static final int STANDARD = RECTANGLE;
    public static final int LASSO_SHAPES = OBJECTS;

    public static final int FIRST = 1;
    public static final int SECOND = 2;
    public static final int THIRD = 3;

    private SelectionMode() {
    }

    public static int[] values() {
        return new int[] { POINT, RECTANGLE, LASSO, OBJECTS };
    }
}
