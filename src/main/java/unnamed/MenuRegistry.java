package unnamed;

/**
 * The palette launchers of the sequence window's tray. That window has no tool, color or layer
 * palette, so each is null, as its tool bar panel and layout container are.
 */
public final class MenuRegistry {

    private MenuRegistry() {
    }

    public static ToolbarAction getToolPalette() {
        return null;
    }

    public static ToolbarAction getColorPalette() {
        return null;
    }

    public static ToolbarAction getLayerPalette() {
        return null;
    }
}
