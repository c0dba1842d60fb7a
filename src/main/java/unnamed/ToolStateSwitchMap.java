package unnamed;

/**
 * Maps the select tool's ToolState constants to the case labels its switches use: 1 scale,
 * 2 rotate, 3 selection move, 4 item drag, 5 selection box, 6 pivot. Slots are constant minus 1;
 * an unmapped state stays 0 and matches no case.
 */
final class ToolStateSwitchMap
{
    static final int[] cases = new int[ToolState.values().length];

    static {
        cases[ToolState.SCALE - 1] = 1;
        cases[ToolState.ROTATE - 1] = 2;
        cases[ToolState.MOVE_SELECTION - 1] = 3;
        cases[ToolState.ITEM - 1] = 4;
        cases[ToolState.NONE - 1] = 5;
        cases[ToolState.PIVOT - 1] = 6;
    }
}
