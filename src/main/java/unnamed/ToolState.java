package unnamed;

/**
 * States of the selection tools: what a press and drag will do. The values start at 1, as the
 * switch tables index them by value minus 1.
 */
public final class ToolState {
    public static final int NONE = 1;
    public static final int SELECT = 2;
    public static final int MOVE = 3;
    public static final int ROTATE = 4;
    public static final int SCALE = 5;
    public static final int PIVOT = 6;
    public static final int MOVE_SELECTION = 7;
    public static final int ITEM = 8;

    private ToolState() {
    }

    public static int[] values() {
        return new int[] {NONE, SELECT, MOVE, ROTATE, SCALE, PIVOT, MOVE_SELECTION, ITEM};
    }
}
