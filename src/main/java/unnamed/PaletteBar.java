package unnamed;

import javax.swing.ButtonGroup;
import javax.swing.SwingConstants;

/**
 * The arrow palette: straight and arced arrows at quarter turns, the bold arrow and the
 * retrosynthetic arrow.
 */
public final class PaletteBar extends NonFloatingToolBar {

    public PaletteBar(EditorApp app) {
        this(app, new ButtonGroup());
    }

    public PaletteBar(EditorApp app, ButtonGroup group) {
        super(SwingConstants.VERTICAL);
        for (int quarter = 0; quarter < 4; quarter++) {
            group.add((ToolbarToggleButton) add(new ArcedArrowTool(app, group, (float) (quarter * Math.PI / 2))));
        }
        group.add((ToolbarToggleButton) add(new BoldArrowTool(app, group)));
        group.add((ToolbarToggleButton) add(new RetrosyntheticArrowTool(app, group)));
    }
}
