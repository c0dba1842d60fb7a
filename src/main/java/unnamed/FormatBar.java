/*
 * Adds a SequenceTool for each type from 1 to 4 to this bar and to the manager's shared button
 * group, so only one is selected at a time.
 */
package unnamed;

import javax.swing.ButtonGroup;
import javax.swing.SwingConstants;

/**
 * The sequence tools, types 1 to 4.
 */
public final class FormatBar extends NonFloatingToolBar {

    public FormatBar(EditorApp app) {
        super(SwingConstants.HORIZONTAL);
        ButtonGroup group = app.getToolBarManager().getButtonGroup();
        for (int type = 1; type <= 4; type++) {
            group.add((ToolbarToggleButton) add(new SequenceTool(app, group, type)));
        }
    }
}
