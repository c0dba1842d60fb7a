package unnamed;

import javax.swing.SwingConstants;

/**
 * The color row: the color chooser (the tool palette's launcher), the quick colors (the color
 * palette's launcher) and the two conform actions.
 */
public final class DrawBar extends NonFloatingToolBar {

    private final ToolbarButton toolButton;
    private final ToolbarButton colorButton;

    public DrawBar(EditorApp app) {
        super(SwingConstants.HORIZONTAL);
        add(toolButton = new ColorSelectionButton(app));
        add(colorButton = new ColorPanel2(app));
        add(new ConformColorsAction(app));
        add(new ConformStyleAction(app));
    }

    public final ToolbarButton getToolButton() {
        return toolButton;
    }

    public final ToolbarButton getColorButton() {
        return colorButton;
    }
}
