package unnamed;

/**
 * The 2D editor's tools, one instance each, and the one that gets the canvas' input now. The
 * select tool is the default one. The tools are built on first use, because they read the app's
 * other parts, which exist only after EditorApp.initialize().
 */
public final class ToolSet {
    private final EditorApp app;
    private AbstractEditMode[] tools;
    private AbstractEditMode activeTool;

    public ToolSet(EditorApp app) {
        this.app = app;
    }

    private AbstractEditMode tool(int index) {
        if (this.tools == null) {
            this.tools = new AbstractEditMode[] {new SelectTool4(this.app), new SelectMode(this.app),
                    new ElementTool(this.app), new RingBuilderTool(this.app), new ShapeDrawMode(this.app),
                    new TextTool2(this.app), new FragmentationTool(this.app), new ResidueSequenceMode(this.app),
                    new Rotate3DMode(this.app), new IdleMode(this.app)};
        }
        return this.tools[index];
    }

    /** The tool that gets the canvas' mouse and key events; the select tool until another is set. */
    public final AbstractEditMode getActiveTool() {
        if (this.activeTool == null) {
            this.activeTool = getDefaultTool();
        }
        return this.activeTool;
    }

    /**
     * Cancels what the old tool was doing and hands the input to the new one. Setting the active
     * tool again resets it.
     */
    public final void setActiveTool(AbstractEditMode tool) {
        if (this.activeTool != null) {
            this.activeTool.cancel();
        }
        this.activeTool = tool;
        this.app.onUpdate();
    }

    public final SelectTool4 getDefaultTool() {
        return getSelectTool();
    }

    public final SelectTool4 getSelectTool() {
        return (SelectTool4) tool(0);
    }

    public final SelectMode getBondTool() {
        return (SelectMode) tool(1);
    }

    public final ElementTool getAtomTool() {
        return (ElementTool) tool(2);
    }

    public final RingBuilderTool getRingTool() {
        return (RingBuilderTool) tool(3);
    }

    public final ShapeDrawMode getShapeTool() {
        return (ShapeDrawMode) tool(4);
    }

    public final TextTool2 getTextTool() {
        return (TextTool2) tool(5);
    }

    public final FragmentationTool getFragmentTool() {
        return (FragmentationTool) tool(6);
    }

    public final ResidueSequenceMode getSequenceTool() {
        return (ResidueSequenceMode) tool(7);
    }

    public final Rotate3DMode getRotate3DTool() {
        return (Rotate3DMode) tool(8);
    }

    public final IdleMode getIdleTool() {
        return (IdleMode) tool(9);
    }
}
