package unnamed;

/**
 * Where an atom label's further parts go from its first part: up, right, down or left, numbered
 * as the label placement setting numbers them; and how attached parts line up with the label.
 */
public final class IndexConstants {
    public static final int UP = 1;
    public static final int RIGHT = 2;
    public static final int DOWN = 3;
    public static final int LEFT = 4;

    public static final int ALIGN_CENTER = 0;
    public static final int ALIGN_TOP = 1;
    public static final int ALIGN_BOTTOM = 2;

    private IndexConstants() {
    }
}
