package unnamed;

import javax.swing.SwingConstants;

/**
 * Query editing: set the query of the selected atom or bond, or remove it.
 */
public final class QueryBar extends NonFloatingToolBar {

    public QueryBar(EditorApp app) {
        super(SwingConstants.HORIZONTAL);
        add(new QueryAtomBondAction(app, app.getToolBarManager().getButtonGroup()));
        add(new RemoveQueryButton(app));
    }
}
