/*
 * Toolbar popup button offering twenty drawing tools in the toolbar's shared button group. The set
 * holds four line-style variants, four arced arrows with different sweep angles, four oval
 * variants and eight rectangle variants. All of them go to buildPopup with the plain rectangle
 * tool passed as the default.
 */
package unnamed;

public final class ShapesMenu extends PopupToggleButton {
    public ShapesMenu(EditorApp editor) {
        super(editor, "Shapes", editor.getToolBarManager().getButtonGroup());
        // Twenty slots, which is exactly 4 × 5 as given to buildPopup; every slot is filled below.
        ToolbarToggleButton[] tools = new ToolbarToggleButton[20];
        // The plain line comes first, then three variants that each set one of the three flags
        // alone.
        tools[0] = new LineStyleTool(editor, null, false, false, false);
        tools[1] = new LineStyleTool(editor, null, true, false, false);
        tools[2] = new LineStyleTool(editor, null, false, true, false);
        tools[3] = new LineStyleTool(editor, null, false, false, true);
        // Angles in radians: 90, 120, 180 and 270 degrees
        tools[4] = new ArcedArrowTool(editor, null, 1.5707964F);
        tools[5] = new ArcedArrowTool(editor, null, 2.0943952F);
        tools[6] = new ArcedArrowTool(editor, null, 3.1415927F);
        tools[7] = new ArcedArrowTool(editor, null, 4.712389F);
        // The ovals are the all-false form, then the third, fourth and second flag set alone. The
        // rectangles repeat that pattern, then repeat it again with the first flag also set.
        tools[8] = new ShapeTool(editor, null, ShapeType.OVAL, false, false, false, false);
        tools[9] = new ShapeTool(editor, null, ShapeType.OVAL, false, false, true, false);
        tools[10] = new ShapeTool(editor, null, ShapeType.OVAL, false, false, false, true);
        tools[11] = new ShapeTool(editor, null, ShapeType.OVAL, false, true, false, false);
        // Held in a local so the same instance is both slot 12 and the popup's default.
        ShapeTool square = new ShapeTool(editor, null, ShapeType.RECTANGLE, false, false, false, false);
        tools[12] = square;
        tools[13] = new ShapeTool(editor, null, ShapeType.RECTANGLE, false, false, true, false);
        tools[14] = new ShapeTool(editor, null, ShapeType.RECTANGLE, false, false, false, true);
        tools[15] = new ShapeTool(editor, null, ShapeType.RECTANGLE, false, true, false, false);
        tools[16] = new ShapeTool(editor, null, ShapeType.RECTANGLE, true, false, false, false);
        tools[17] = new ShapeTool(editor, null, ShapeType.RECTANGLE, true, false, true, false);
        tools[18] = new ShapeTool(editor, null, ShapeType.RECTANGLE, true, false, false, true);
        tools[19] = new ShapeTool(editor, null, ShapeType.RECTANGLE, true, true, false, false);
        this.buildPopup(4, 5, square, tools);
    }
}
