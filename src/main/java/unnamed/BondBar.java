/*
 * Fills a horizontal toolbar with one BondTypeAction toggle per BondStyle, in enum order.
 */
package unnamed;

import javax.swing.SwingConstants;

/**
 * The orbital tools, one per orbital kind, drawn open.
 */
public final class BondBar extends NonFloatingToolBar {

    public BondBar(EditorApp app) {
        super(SwingConstants.HORIZONTAL);
        for (BondStyle style : BondStyle.values()) {
            // The added button joins the manager's shared group; its flag array is sized by the
            // style's part count.
            app.getToolBarManager().getButtonGroup().add((ToolbarToggleButton) add(new BondTypeAction(app, app.getToolBarManager().getButtonGroup(), style, false, new boolean[style.getFlagCount()])));
        }
    }
}
