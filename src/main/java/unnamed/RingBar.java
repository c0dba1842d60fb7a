package unnamed;

import javax.swing.SwingConstants;

/**
 * The ring tools, one per ring style, and the prism builder, for drawing ring prisms.
 */
public final class RingBar extends NonFloatingToolBar {

    public RingBar(EditorApp app) {
        super(SwingConstants.VERTICAL);
        for (RingType style : RingType.values()) {
            add(new RingStyleTool(app, app.getToolBarManager().getButtonGroup(), style));
        }
        add(new PrismBuilderTool(app, app.getToolBarManager().getButtonGroup()));
    }
}
