package unnamed;

import javax.swing.ButtonGroup;
import javax.swing.SwingConstants;

/**
 * The shape templates: lines, angles, ovals and rectangles in one popup button, and brackets.
 */
public final class TemplateBar extends NonFloatingToolBar {

    public TemplateBar(EditorApp app, ButtonGroup group) {
        super(SwingConstants.VERTICAL);
        ShapesMenu shapes = new ShapesMenu(app);
        group.add(shapes);
        add(shapes);
        ShapeTool brackets = new ShapeTool(app, null, ShapeType.BRACKET, false, false, false, false);
        group.add(brackets);
        add(brackets);
    }
}
