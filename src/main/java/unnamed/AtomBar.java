package unnamed;

import java.util.ArrayList;

import javax.swing.ButtonGroup;
import javax.swing.SwingConstants;

/**
 * The element row: one atom label tool per common element, and the elements typed most recently
 * in the label editor.
 */
public final class AtomBar extends NonFloatingToolBar {

    private static final String[][] ELEMENTS = { { "H", "Hydrogen" }, { "C", "Carbon" }, { "N", "Nitrogen" }, { "O", "Oxygen" },
            { "F", "Fluorine" }, { "P", "Phosphorus" }, { "S", "Sulfur" }, { "Cl", "Chlorine" }, { "Br", "Bromine" }, { "I", "Iodine" } };

    private final ArrayList<String> recent = new ArrayList<String>();

    public AtomBar(EditorApp app) {
        super(SwingConstants.HORIZONTAL);
        ButtonGroup group = app.getToolBarManager().getButtonGroup();
        for (String[] element : ELEMENTS) {
            group.add((ToolbarToggleButton) add(new AtomLabelAction(app, group, element[0], element[1])));
        }
    }

    public final ArrayList<String> getRecent() {
        return recent;
    }
}
