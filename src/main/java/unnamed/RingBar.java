package unnamed;

import javax.swing.SwingConstants;

/**
 * The prism builder, for drawing ring prisms.
 */
public final class RingBar extends NonFloatingToolBar {

    public RingBar(EditorApp app) {
        super(SwingConstants.VERTICAL);
        add(new PrismBuilderTool(app, app.getToolBarManager().getButtonGroup()));
    }
}
