/*
 * Stereochemistry menu container with three groups split by separators: assign-all, then the R/S
 * item, then the E/Z and cis/trans items. Choosing the menu itself does nothing.
 */
package unnamed;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public final class StereochemistryMenu extends MenuAction {
    public StereochemistryMenu(EditorApp editor) {
        super(editor, "Stereochemistry");
        this.addChild(new AssignAllCipAction(editor));
        this.appendSeparator();
        this.addChild(new ChiralMenuItem(editor));
        this.appendSeparator();
        this.addChild(new StereoMenuItem(editor, DoubleBondStereo.class));
        // The same StereoMenuItem class serves both items; only the descriptor class sets them
        // apart.
        this.addChild(new StereoMenuItem(editor, CisTransStereo.class));
    }

    @Override
    public final void perform() {
    }

    @Override
    public final void customizeItem(JMenuItem menuItem) {
    }

    @Override
    public final void customizeItem(JMenuItem menuItem, int i) {
    }

    @Override
    public final String getIconName() {
        return null;
    }

    @Override
    public final KeyStroke getDefaultKeyStroke() {
        return null;
    }
}
