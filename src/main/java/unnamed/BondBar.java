package unnamed;

import javax.swing.SwingConstants;

/**
 * The orbital tools, one per orbital kind, drawn open.
 */
public final class BondBar extends NonFloatingToolBar {

    public BondBar(EditorApp app) {
        super(SwingConstants.VERTICAL);
        for (BondStyle style : BondStyle.values()) {
            add(new BondTypeAction(app, app.getToolBarManager().getButtonGroup(), style, false, new boolean[style.getFlagCount()]));
        }
    }
}
