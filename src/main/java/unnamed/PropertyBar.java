/*
 * Horizontal tool bar with one toggle button per electron annotation kind.
 */
package unnamed;

import javax.swing.ButtonGroup;
import javax.swing.SwingConstants;

/**
 * The electron and partial charge annotation tools, kinds 0 to 7.
 */
public final class PropertyBar extends NonFloatingToolBar {

    public PropertyBar(EditorApp app) {
        super(SwingConstants.HORIZONTAL);
        ButtonGroup group = app.getToolBarManager().getButtonGroup();
        // Every button joins the tool bar manager's shared group, so selecting one deselects any
        // other tool.
        for (int kind = 0; kind < 8; kind++) {
            group.add((ToolbarToggleButton) add(new ElectronAttributeTool(app, group, kind)));
        }
    }
}
