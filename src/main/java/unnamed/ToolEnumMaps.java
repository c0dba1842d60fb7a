/*
 * Builds two tables that turn the 1-based SelectionMode and ToolState constants into
 * SelectionTool's switch cases: LASSO 1, RECTANGLE 2; MOVE 1, SCALE 2, ROTATE 3, SELECT 4. Slots
 * not set stay 0 and match no case.
 */
package unnamed;

final class ToolEnumMaps
{
    static final int[] stateOrdinals;
    static final int[] modeOrdinals;
    
    static {
        SelectionMode.values();
        modeOrdinals = new int[3];
        // Each write has its own try, so a NoSuchFieldError leaves only that slot at 0.
        try {
            ToolEnumMaps.modeOrdinals[SelectionMode.LASSO - 1] = 1;
        }
        catch (NoSuchFieldError ex5) {}
        try {
            ToolEnumMaps.modeOrdinals[SelectionMode.RECTANGLE - 1] = 2;
        }
        catch (NoSuchFieldError ex6) {}
        ToolState.values();
        stateOrdinals = new int[6];
        try {
            ToolEnumMaps.stateOrdinals[ToolState.MOVE - 1] = 1;
        }
        catch (NoSuchFieldError ex) {}
        try {
            ToolEnumMaps.stateOrdinals[ToolState.SCALE - 1] = 2;
        }
        catch (NoSuchFieldError ex2) {}
        try {
            ToolEnumMaps.stateOrdinals[ToolState.ROTATE - 1] = 3;
        }
        catch (NoSuchFieldError ex3) {}
        try {
            ToolEnumMaps.stateOrdinals[ToolState.SELECT - 1] = 4;
        }
        catch (NoSuchFieldError ex4) {}
    }
}
