package unnamed;

import javax.swing.ButtonGroup;
import javax.swing.SwingConstants;

/**
 * The measuring and free drawing tools: ruler and pen.
 */
public final class SearchBar extends NonFloatingToolBar {

    public SearchBar(EditorApp app, ButtonGroup group) {
        super(SwingConstants.VERTICAL);
        add(new RulerTool(app, group));
        group.add((ToolbarToggleButton) add(new PenTool(app, group)));
    }
}
