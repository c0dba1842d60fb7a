package unnamed;

import javax.swing.ButtonGroup;
import javax.swing.SwingConstants;

/**
 * Text alignment: left, center, right and justified, one selected at a time.
 */
public final class StyleBar extends NonFloatingToolBar {

    public StyleBar(EditorApp app) {
        super(SwingConstants.HORIZONTAL);
        ButtonGroup group = new ButtonGroup();
        for (int kind = 0; kind < 4; kind++) {
            add(new TextAlignButton(app, group, kind));
        }
    }
}
