package unnamed;

import javax.swing.SwingConstants;

/**
 * Structure clean-up actions: hydrogens, updating labels, 2D optimization and reaction cleaning.
 */
public final class OptionBar extends NonFloatingToolBar {

    public OptionBar(EditorApp app) {
        super(SwingConstants.HORIZONTAL);
        add(new AddRemoveHydrogensAction(app));
        add(new AttachUpdatingLabelAction(app));
        add(new OptimizeStructures2DAction(app));
        add(new CleanReactionsAction(app));
    }
}
