package unnamed;

import javax.swing.SwingConstants;

/**
 * The ring tools, one per ring style, and the prism builder, for drawing ring prisms.
 */
public final class RingBar extends NonFloatingToolBar {

    public RingBar(EditorApp app) {
        super(SwingConstants.HORIZONTAL);
        for (RingType style : RingType.values()) {
            add(new RingStyleTool(app, app.getToolBarManager().getButtonGroup(), style));
        }
        app.getToolBarManager().getButtonGroup().add((ToolbarToggleButton) add(new PrismBuilderTool(app, app.getToolBarManager().getButtonGroup())));
    }
}
