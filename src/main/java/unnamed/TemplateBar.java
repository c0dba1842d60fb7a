package unnamed;

import javax.swing.ButtonGroup;
import javax.swing.SwingConstants;

/**
 * The shape templates: lines, angles, ovals and rectangles in one popup button.
 */
public final class TemplateBar extends NonFloatingToolBar {

    public TemplateBar(EditorApp app, ButtonGroup group) {
        super(SwingConstants.VERTICAL);
        ShapesMenu shapes = new ShapesMenu(app);
        group.add(shapes);
        add(shapes);
    }
}
