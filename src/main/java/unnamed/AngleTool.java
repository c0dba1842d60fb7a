/*
 * Previews and places a ring on the canvas, keeping its working state in the document's EditState:
 * primary is the atom or bond the ring grows from, secondary is the hovered object, and matrix
 * holds the preview vertices. With no primary, moves only refresh hover picking; onMouseEntered
 * then takes a hovered bond or atom, or a new atom, as primary and builds the first preview. Later
 * moves, drags and key events rebuild the matrix through placeAt. The next onMouseEntered, or a
 * release in single-click mode, commits a PlacementEdit to the undo stack and resets. paintTool
 * draws the matrix outline and, for the arbitrary styles, a size label.
 */
package unnamed;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

public final class AngleTool extends AbstractEditMode
{
    private RingType ringStyle;
    
    public AngleTool(final EditorApp context) {
        super(context);
        // A new tool starts with the cyclopropane style until setRingStyle changes it.
        this.ringStyle = RingType.CYCLOPROPANE;
    }
    
    @Override
    protected final void onCancel() {
        this.context.getCursors().useLabelCursor();
        final Point pos;
        if ((pos = this.getMousePointOnCanvas()) != null) {
            // Replays a move at the mouse, only while the mouse is over the canvas. The event is
            // a synthetic MOUSE_MOVED (503) with timestamp -1.
            this.onMouseMoved(new MouseEvent(this.context.getWindows().getCanvas(), 503, -1L, 0, (int)pos.getX(), (int)pos.getY(), 1, false));
        }
    }
    
    @Override
    protected final void onFinish() {
        // Unlike onDeactivate, this leaves the preview matrix and the primary in EditState as they
        // are.
        this.clearHoverState();
    }
    
    @Override
    protected final void onKeyPressed(final KeyEvent e) {
        // With a ring in progress, a key press rebuilds the preview at the snapped mouse point;
        // with the mouse off the canvas nothing changes.
        final EditState sel;
        if ((sel = this.context.getDocument().getEditState()).primary != null) {
            final Point pos = this.getMousePointOnCanvas();
            if (pos != null) {
                this.placeAt(this.snapToGrid((int)pos.getX()), this.snapToGrid((int)pos.getY()), e.isShiftDown(), e.isAltDown());
            }
        }
    }
    
    @Override
    protected final void onDeactivate() {
        // Clearing the matrix makes paintTool return at once, so no stale ring is drawn.
        this.context.getDocument().getEditState().matrix = null;
        this.clearSelectionState();
    }
    
    @Override
    protected final void onKeyReleased(final KeyEvent e) {
        final EditState sel;
        if ((sel = this.context.getDocument().getEditState()).primary != null) {
            final Point pos = this.getMousePointOnCanvas();
            if (pos != null) {
                this.placeAt(this.snapToGrid((int)pos.getX()), this.snapToGrid((int)pos.getY()), e.isShiftDown(), e.isAltDown());
            }
        }
    }
    
    /**
     * Presses do nothing; starting and committing a ring happen in onMouseEntered and
     * onMouseReleased.
     */
    @Override
    protected final void onMousePressed(final MouseEvent e) {
    }
    
    @Override
    protected final void onMouseDragged(final MouseEvent e) {
        // A drag follows the move path, so the preview keeps tracking the pointer while a button
        // is held.
        this.onMouseMoved(e);
    }
    
    @Override
    protected final void onMouseMoved(final MouseEvent e) {
        final EditState sel;
        // Without a ring in progress, a move only updates label placement. With one, it moves the
        // preview.
        if ((sel = this.context.getDocument().getEditState()).primary == null) {
            this.context.getHoverPicker().pick(this.snapToGrid(e.getX()), this.snapToGrid(e.getY()), true, false, true, false);
            return;
        }
        this.placeAt(this.snapToGrid(e.getX()), this.snapToGrid(e.getY()), e.isShiftDown(), e.isAltDown());
    }
    
    @Override
    protected final void onMouseEntered(final MouseEvent e) {
        final EditState sel;
        if ((sel = this.context.getDocument().getEditState()).primary == null) {
            // A hovered DrawableBond becomes the primary, so the ring grows from that bond. Its highlight
            // is swapped for the hover state.
            if (this.context.getDocument().getEditState().secondary != null && this.context.getDocument().getEditState().secondary instanceof DrawableBond) {
                this.context.getDocument().getEditState().setPrimary(this.context.getDocument().getEditState().secondary);
                this.context.getDocument().getEditState().setSecondary(null);
                this.context.getDocument().getEditState().primary.setHovered(true);
                this.context.getDocument().getEditState().primary.setHighlighted(false);
                this.context.onUpdate();
            }
            else if (!this.hitTest()) {
                // The primary is still null here, so this call only refreshes the hover pick at
                // the snapped point.
                this.onMouseMoved(e);
                // Unless a starting atom is required, a new atom at the point starts a free ring and
                // the handler runs again for the same point.
                if (!Settings.drawingRequireStartingAtom.value) {
                    this.context.getDocument().getEditState().setPrimary(new DrawableAtom(this.snapToGrid(e.getX()), this.snapToGrid(e.getY())));
                    // The second call finds the primary set and takes the commit branch at once;
                    // on return, this call still goes on to placeAt.
                    this.onMouseEntered(e);
                }
            }
            // Builds the preview at the snapped point from whatever primary the steps above left.
            this.placeAt(this.snapToGrid(e.getX()), this.snapToGrid(e.getY()), e.isShiftDown(), e.isAltDown());
            return;
        }
        // The edit is built from the same snapped point and modifiers as the preview.
        final PlacementEdit placement = new PlacementEdit(this.context, this.snapToGrid(e.getX()), this.snapToGrid(e.getY()), e.isShiftDown(), e.isAltDown());
        // A blocked placement is neither applied nor pushed, yet the tool still resets below.
        if (!placement.isBlocked()) {
            placement.apply();
            // Pushed only after apply, so the undo stack holds an edit whose changes are already
            // in the document.
            this.context.getUndoRedoController().pushState(placement, true);
            this.context.markChanged();
        }
        // Clearing the matrix and selection here means the next entry starts a fresh ring rather
        // than committing again.
        this.onDeactivate();
        this.context.onUpdate();
    }
    
    @Override
    protected final void onMouseReleased(final MouseEvent e) {
        // In single-click mode, releasing with a ring in progress commits it as onMouseEntered does.
        if (Settings.drawingSingleClickMode.value) {
            final EditState sel;
            if ((sel = this.context.getDocument().getEditState()).primary != null) {
                this.onMouseEntered(e);
            }
        }
    }
    
    public final RingType getRingStyle() {
        return this.ringStyle;
    }
    
    /**
     * Only the field changes; the current matrix keeps the old style until placeAt runs again.
     */
    public final void setRingStyle(final RingType ringStyle) {
        this.ringStyle = ringStyle;
    }
    
    @Override
    protected final void paintTool(final Graphics2D g) {
        if (this.context.getDocument().getEditState().matrix == null) {
            return;
        }
        // For a DrawableBond primary, the edge from vertex 0 to 1 is skipped. The closing edge from the
        // last vertex back to vertex 0 is always drawn, so the matrix needs at least one row.
        for (int i = (this.context.getDocument().getEditState().primary instanceof DrawableBond) ? 2 : 1; i < this.context.getDocument().getEditState().matrix.length; ++i) {
            g.draw(new Line2D.Float(this.context.getDocument().getEditState().matrix[i - 1][0], this.context.getDocument().getEditState().matrix[i - 1][1], this.context.getDocument().getEditState().matrix[i][0], this.context.getDocument().getEditState().matrix[i][1]));
        }
        g.draw(new Line2D.Float(this.context.getDocument().getEditState().matrix[this.context.getDocument().getEditState().matrix.length - 1][0], this.context.getDocument().getEditState().matrix[this.context.getDocument().getEditState().matrix.length - 1][1], this.context.getDocument().getEditState().matrix[0][0], this.context.getDocument().getEditState().matrix[0][1]));
        // Only the arbitrary styles get a text label; other styles draw just the outline.
        if (this.ringStyle == RingType.ARBITRARY || this.ringStyle == RingType.ARBITRARY_CROWN) {
            if (this.ringStyle == RingType.ARBITRARY_CROWN && this.isCrown()) {
                // The symbol is measured at the origin, so the centre of its bounds gives the
                // offset that centres it on a vertex.
                final String label = Element3.OXYGEN.getSymbol();
                final TextMeasurer measurer = new TextMeasurer();
                measurer.setFont(g.getFont());
                measurer.drawString(label, 0, 0);
                final Rectangle2D bounds = measurer.getBounds();
                // Oxygens go on vertices 2, 5, 8 and so on; with 12 vertices that is 2, 5, 8 and
                // 11, four in all.
                for (int j = 2; j < this.context.getDocument().getEditState().matrix.length; j += 3) {
                    g.drawString(label, this.context.getDocument().getEditState().matrix[j][0] - (float)bounds.getCenterX(), this.context.getDocument().getEditState().matrix[j][1] - (float)bounds.getCenterY());
                }
            }
            // Colour and font are set after the outline and the oxygens, so those keep the
            // graphics context's incoming colour and font.
            g.setColor(Color.BLACK);
            g.setFont(Settings.font11);
            // Averages all vertices to place the size label at the ring's centroid.
            float xTot = 0.0f;
            float yTot = 0.0f;
            final float[][] matrix;
            final int length = (matrix = this.context.getDocument().getEditState().matrix).length;
            int i = 0;
            while (i < length) {
                final float[] point = matrix[i];
                xTot += point[0];
                yTot += point[1];
                ++i;
            }
            final float xPos = xTot / this.context.getDocument().getEditState().matrix.length;
            final float yPos = yTot / this.context.getDocument().getEditState().matrix.length;
            final TextMeasurer measurer2 = new TextMeasurer();
            measurer2.setFont(g.getFont());
            // With 12 vertices this gives "12" for ARBITRARY and "12-crown-4" for ARBITRARY_CROWN;
            // with 10 vertices ARBITRARY_CROWN gives "10-crown", since 10 is not a multiple of
            // three.
            final String ringSizeStr = Integer.toString(this.context.getDocument().getEditState().matrix.length) + ((this.ringStyle == RingType.ARBITRARY_CROWN) ? ("-crown" + (this.isCrown() ? ("-" + this.context.getDocument().getEditState().matrix.length / 3) : "")) : "");
            measurer2.drawString(ringSizeStr, 0, 0);
            final Rectangle2D bounds2 = measurer2.getBounds();
            g.drawString(ringSizeStr, xPos - (float)bounds2.getCenterX(), yPos - (float)bounds2.getCenterY());
        }
    }

    /** Previews the ring from the pressed atom or bond toward the point. */
    private void placeAt(final float x, final float y, final boolean shift, final boolean alt) {
        // The whole matrix is replaced on each call, with its vertices computed by ringAt from the
        // primary, the style and the point.
        this.context.getDocument().getEditState().matrix = PlacementEdit.ringAt(this.context.getDocument().getEditState().primary, this.ringStyle, x, y);
    }

    /** A hovered atom becomes the atom the ring grows from. */
    private boolean hitTest() {
        final EditState es = this.context.getDocument().getEditState();
        // Only a hovered atom counts here; a hovered bond is taken earlier in onMouseEntered.
        if (!(es.secondary instanceof DrawableAtom)) {
            return false;
        }
        es.setPrimary(es.secondary);
        es.setSecondary(null);
        // Returning true tells onMouseEntered that a start atom was found, so it skips the
        // free-ring path.
        return true;
    }

    /** A crown ether ring has every third vertex an oxygen, so its size divides by three. */
    private boolean isCrown() {
        // For example, 12 vertices give true and 10 give false.
        return this.context.getDocument().getEditState().matrix.length % 3 == 0;
    }
}
