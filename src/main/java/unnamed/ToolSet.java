package unnamed;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

import javax.swing.JPopupMenu;
import javax.vecmath.Point2f;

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
            this.tools = new AbstractEditMode[] {new SelectTool4(this.app), new BondDrawMode(this.app),
                    new ElementTool(this.app), new OrbitalTool(this.app), new ShapeDrawMode(this.app),
                    new TextTool2(this.app), new FragmentationTool(this.app), new ResidueSequenceMode(this.app),
                    new Rotate3DMode(this.app), new PolylineTool(this.app), new DetectColorMode(this.app),
                    new RingBuilderTool(this.app), new EraserTool(this.app), new AnnotationTool(this.app), new QueryTool(this.app),
                    new ClipartTool(this.app), new AngleTool(this.app), new TemplateTool(this.app)};
        }
        return this.tools[index];
    }

    public final RingBuilderTool getSolidBuilderTool() {
        return (RingBuilderTool) tool(11);
    }

    public final AnnotationTool getAnnotationTool() {
        return (AnnotationTool) tool(13);
    }

    public final QueryTool getQueryTool() {
        return (QueryTool) tool(14);
    }

    /** The ring tool: it places rings of its ring style on atoms, bonds and the page. */
    public final AngleTool getRingTool() {
        return (AngleTool) tool(16);
    }

    public final ClipartTool getClipartTool() {
        return (ClipartTool) tool(15);
    }

    /** Places the template chosen in the template widget. */
    public final TemplateTool getTemplateTool() {
        return (TemplateTool) tool(17);
    }

    public final EraserTool getEraseTool() {
        return (EraserTool) tool(12);
    }

    /**
     * Escape from a tool that ends its own work: an open label or text editor is closed with its
     * text applied, and then the select tool takes the input again, with no auto-select.
     */
    public final void cancel() {
        this.app.getObjectEditor().commitEdit();
        this.activeTool = getDefaultTool();
        this.app.onUpdate();
    }

    /** The right-click menu for what is under the mouse, filled afresh by the menu bar. */
    public final void showPopup(MouseEvent e) {
        JPopupMenu menu = new JPopupMenu();
        this.app.getWindows().getMainMenuBar().populateContextMenu(menu);
        menu.show((Component) e.getSource(), e.getX(), e.getY());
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
     * tool again resets it. The select tool's cancel selects again (its preference) when it is
     * chosen, as ToolDispatcher.setTool cancels the new tool, and not when another tool is.
     */
    public final void setActiveTool(AbstractEditMode tool) {
        AbstractEditMode old = this.activeTool;
        if (old == getSelectTool() && tool != old) {
            getSelectTool().setSkipUpdate(true);
        }
        if (old != null) {
            old.cancel();
        }
        if (tool == getSelectTool() && tool != old) {
            tool.cancel();
        }
        this.activeTool = tool;
        this.app.onUpdate();
    }

    /**
     * A menu command takes over from the canvas (as the 3D window resumes its tool dispatch):
     * false ends what the active tool was doing, and the select tool's with no auto-select.
     */
    public final void setActive(boolean active) {
        if (!active && this.activeTool == getSelectTool()) {
            getSelectTool().setSkipUpdate(true);
        }
        if (!active && this.activeTool != null) {
            this.activeTool.cancel();
        }
    }

    /** Brings the toolbars up to date with the editor, e.g. paste after a copy. */
    public final void refresh() {
        this.app.onUpdate();
    }

    public final SelectTool4 getDefaultTool() {
        return getSelectTool();
    }

    public final SelectTool4 getSelectTool() {
        return (SelectTool4) tool(0);
    }

    public final BondDrawMode getBondTool() {
        return (BondDrawMode) tool(1);
    }

    public final ElementTool getAtomTool() {
        return (ElementTool) tool(2);
    }

    /** The orbital tool, which draws the orbital it holds. */
    public final OrbitalTool getOrbitalTool() {
        return (OrbitalTool) tool(3);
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

    /** The polyline and freehand path tool. */
    public final PolylineTool getPathTool() {
        return (PolylineTool) tool(9);
    }

    /** The color palette's detect mode. */
    public final DetectColorMode getDetectColorTool() {
        return (DetectColorMode) tool(10);
    }

    /**
     * A scale drag of the select tool: the scaled box's far corner follows the pointer, and with
     * keepRatio its width and height keep the original box's proportions. The release records the
     * scale.
     */
    public final void dragScale(float x, float y, boolean keepRatio, boolean alt) {
        EditorSelection selection = this.app.getUndoManager();
        Point2f min = selection.getOriginalMin(), max = selection.getOriginalMax();
        if (keepRatio && max.x > min.x && max.y > min.y) {
            float ratio = Math.max((x - min.x) / (max.x - min.x), (y - min.y) / (max.y - min.y));
            x = min.x + (max.x - min.x) * ratio;
            y = min.y + (max.y - min.y) * ratio;
        }
        selection.setScaledMax(x, y);
        this.app.onUpdate();
    }

    /**
     * A rotate drag of the select tool: the pointer turns about the pivot from the press angle,
     * held in the edit state's scale, in steps of 30 degrees with snap. The release records the turn.
     */
    public final void dragRotate(float x, float y, boolean snap) {
        EditState state = this.app.getDocument().getEditState();
        Point2f pointer = new Point2f(x, y);
        if (snap) {
            Point2f pivot = this.app.getUndoManager().getPivot();
            double turn = GeometryUtil.angle(pivot, pointer, 0, false) - state.scale;
            double angle = state.scale + Math.round(turn / (Math.PI / 6.0)) * (Math.PI / 6.0);
            double r = pivot.distance(pointer);
            pointer.set(pivot.x + (float) (r * Math.cos(angle)), pivot.y - (float) (r * Math.sin(angle)));
        }
        state.anchor = pointer;
        this.app.onUpdate();
    }

    /**
     * A move drag of the select tool: the selection's box follows the pointer from the press
     * point, and a shape's handle moves with it. The release records the move.
     */
    public final void dragMove(float x, float y, boolean axis, boolean alt) {
        EditState state = this.app.getDocument().getEditState();
        Point2f from = state.target;
        state.constrainTarget(new Point2f(x, y), axis);
        // A shape held by a handle follows the pointer at once (its end, corner or control point,
        // or an arrow's bend); the release records the change.
        HandleType handle = state.secondary instanceof EditableShape ? ((EditableShape) state.secondary).getHoverHandle() : null;
        if (getSelectTool().getState() == ToolState.ITEM && handle != null && handle != HandleType.OVER && from != null) {
            ((EditableShape) state.secondary).moveBy(x - from.x, y - from.y, true);
        }
        // A one-bond atom or an annotation dragged alone is pulled to the pointer; the release
        // puts it back and records the move.
        if (getSelectTool().getState() == ToolState.ITEM && state.secondary instanceof TextAttribute) {
            ((TextAttribute) state.secondary).setPosition(x, y);
        } else if (getSelectTool().getState() == ToolState.ITEM && state.secondary instanceof DrawableAtom && ((DrawableAtom) state.secondary).getBonds().size() == 1) {
            ((DrawableAtom) state.secondary).setPosition(x, y);
        }
        this.app.onUpdate();
    }

    /** Moves the selection by a step, as one undoable move; the arrow keys do this. */
    public final void nudge(int dx, int dy) {
        EditorSelection selection = this.app.getUndoManager();
        if (!selection.hasSelection()) {
            return;
        }
        TranslateAction move = new TranslateAction(this.app, selection.getSelectedAtoms(), selection.getSelectedObjects());
        move.addOffset(dx, dy);
        this.app.getOperations().perform(move, true);
        selection.refreshSelection();
    }

    /** The centre of the box around the atoms and objects. */
    private static Point2f center(ArrayList atoms, ArrayList objects) {
        Rectangle2D box = Bounds.compute(atoms, objects, false);
        return box == null ? new Point2f() : new Point2f((float) box.getCenterX(), (float) box.getCenterY());
    }

    /**
     * Scales the atoms and objects, or the whole document when both are null, about their centre.
     * The applied edit is recorded for undo when record is set, and returned either way.
     */
    public final ScaleEdit scale(float xRatio, float yRatio, ArrayList atoms, ArrayList objects, boolean record) {
        if (atoms == null && objects == null) {
            atoms = this.app.getDocument().getAtoms();
            objects = this.app.getDocument().getDrawables();
        }
        atoms = atoms == null ? new ArrayList() : atoms;
        objects = objects == null ? new ArrayList() : objects;
        ScaleEdit edit = new ScaleEdit(this.app, xRatio, yRatio, (xRatio + yRatio) / 2, center(atoms, objects), atoms, objects);
        if (record) {
            this.app.getOperations().perform(edit, true);
        } else {
            edit.apply();
        }
        return edit;
    }

    /** Scales one molecule about its centre, unrecorded; null when it has no atoms. */
    public final ScaleEdit scaleMolecule(float xRatio, float yRatio, DrawableMolecule molecule) {
        if (molecule.getAtoms().isEmpty()) {
            return null;
        }
        return scale(xRatio, yRatio, molecule.getAtoms(), new ArrayList(), false);
    }

    /** Turns the atoms and objects about their centre, as one undoable edit. */
    public final void rotate(float radians, ArrayList atoms, ArrayList objects) {
        this.app.getOperations().perform(new RotateEdit(this.app, center(atoms, objects), radians, false, atoms, objects), true);
    }
}
