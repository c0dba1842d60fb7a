/*
 * Builds a vertical toolbar of six tool buttons that share the toolbar manager's button group.
 * Because they share one group, only one tool in it can be selected at a time. Four of the buttons
 * are kept in fields and exposed through getters, and the marquee is the default button.
 */
package unnamed;

import javax.swing.ButtonGroup;
import javax.swing.SwingConstants;

/**
 * The selection, text, erase and rotate tools, in the editor's tool group. The rectangular
 * marquee is the default tool.
 */
public final class ToolPanel extends NonFloatingToolBar {

    private final ToolbarToggleButton defaultButton;
    private final ToolbarToggleButton textToolButton;
    private final ToolbarToggleButton lassoButton;
    private final ToolbarToggleButton lassoShapesButton;

    public ToolPanel(EditorApp app) {
        super(SwingConstants.VERTICAL);
        // Sharing the manager's group, rather than making a new one, also makes these buttons
        // exclusive with other buttons in that group.
        ButtonGroup group = app.getToolBarManager().getButtonGroup();
        // The order of the add calls sets the top-to-bottom order of the buttons.
        add(defaultButton = new MarqueeSelectAction(app, group));
        add(lassoButton = new LassoSelectAction(app, group));
        add(lassoShapesButton = new LassoShapesSelectAction(app, group));
        add(textToolButton = new TextTool(app, group));
        // The erase and rotate buttons are not kept in fields, so they have no getters.
        add(new EraseAction(app, group));
        add(new Rotate3DAction(app, group));
    }

    public final ToolbarToggleButton getDefaultButton() {
        return defaultButton;
    }

    public final ToolbarToggleButton getLassoButton() {
        return lassoButton;
    }

    public final ToolbarToggleButton getLassoShapesButton() {
        return lassoShapesButton;
    }

    public final ToolbarToggleButton getTextToolButton() {
        return textToolButton;
    }
}
