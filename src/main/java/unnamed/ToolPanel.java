package unnamed;

import javax.swing.ButtonGroup;
import javax.swing.SwingConstants;

/**
 * The selection, erase and rotate tools, in the editor's tool group. The rectangular marquee is
 * the default tool.
 */
public final class ToolPanel extends NonFloatingToolBar {

    private final ToolbarToggleButton defaultButton;

    public ToolPanel(EditorApp app) {
        super(SwingConstants.VERTICAL);
        ButtonGroup group = app.getToolBarManager().getButtonGroup();
        add(defaultButton = new MarqueeSelectAction(app, group));
        add(new LassoSelectAction(app, group));
        add(new LassoShapesSelectAction(app, group));
        add(new EraseAction(app, group));
        add(new Rotate3DAction(app, group));
    }

    public final ToolbarToggleButton getDefaultButton() {
        return defaultButton;
    }
}
