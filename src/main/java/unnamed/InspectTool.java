/*
 * A tool that only follows what the pointer hovers over: each move places the hover picker at the
 * grid-snapped point and switches the cursor between default and select, and entering the canvas
 * while something is hovered refreshes the property editor. Presses, drags, releases, keys and
 * painting are left empty.
 */
package unnamed;

import java.awt.Graphics2D;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

/**
 * Hover-and-inspect tool. Key, press and release events do nothing, and a move only updates label
 * placement and the cursor.
 */
public final class InspectTool extends TransformTool
{
    public InspectTool(final ActionMediator mediator) {
        super(mediator);
    }
    
    @Override
    protected final void onCancel() {
        // Puts back the default cursor, undoing the select cursor a move may have set.
        this.context.getCursorManager().setCursorAll(CursorManager2.DEFAULT);
    }
    
    @Override
    protected final void onDeactivate() {
    }
    
    @Override
    protected final void onFinish() {
        // Clears hover state so no object stays marked as hovered once the tool finishes.
        this.clearHoverState();
    }
    
    @Override
    protected final void onKeyPressed(final KeyEvent e) {
    }
    
    @Override
    protected final void onKeyReleased(final KeyEvent e) {
    }
    
    @Override
    protected final void onMousePressed(final MouseEvent e) {
    }
    
    @Override
    protected final void onMouseDragged(final MouseEvent e) {
    }
    
    @Override
    protected final void onMouseMoved(final MouseEvent e) {
        // Both coordinates go through snapToGrid first, so the pick point is the snapped one
        // rather than the raw pixel.
        this.context.getHoverPicker().placeAt(this.snapToGrid(e.getX()), this.snapToGrid(e.getY()), true, false, true, false);
        // The SELECT cursor shows only while an object is hovered (secondary is non-null).
        this.context.getCursorManager().setCursorAll((this.context.getDocument().getSelection().secondary == null) ? CursorManager2.DEFAULT : CursorManager2.SELECT);
    }
    
    @Override
    protected final void onMouseEntered(final MouseEvent e) {
        if (this.context.getDocument().getSelection().secondary != null) {
            // Only with a hovered object is the panel refreshed, so it shows that object again on
            // re-entry.
            this.context.getPropertyEditor().refreshProperties();
        }
    }
    
    @Override
    protected final void onMouseReleased(final MouseEvent e) {
    }
    
    @Override
    protected final void paintTool(final Graphics2D g) {
    }
}
