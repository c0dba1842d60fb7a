package unnamed;

import javax.swing.ButtonGroup;
import javax.swing.SwingConstants;

/**
 * The numbering tools: latin letters, greek letters, arabic and roman numerals.
 */
public final class TextBar extends NonFloatingToolBar {

    public TextBar(EditorApp app) {
        super(SwingConstants.HORIZONTAL);
        ButtonGroup group = app.getToolBarManager().getButtonGroup();
        for (char type : new char[] { 'a', '\u03b1', '1', 'I' }) {
            group.add((ToolbarToggleButton) add(new IncrementalTool(app, group, type)));
        }
    }
}
