/*
 * Mouse handler on a ToolBarDockHandle that keeps its shared state current. A press stores the
 * drag origin that DragWindowMouseListener reads, and a release clears it. Entering or leaving
 * sets the hover flag and repaints the dock button so its dot appears or disappears. A click
 * inside the button's square is forwarded as a button click.
 */
package unnamed;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JButton;

final class DockHandleMouseListener
    implements MouseListener
{
    // Fields

    private JButton button;
    private ToolBarDockHandle dockHandle;
    
    // Constructors

    DockHandleMouseListener(final ToolBarDockHandle dockHandle, final JButton button) {
        super();
        this.dockHandle = dockHandle;
        this.button = button;
    }

    
    // Public Methods

    @Override
    public final void mousePressed(final MouseEvent event) {
        
        // remember drag start location
        
        dockHandle.getComponentAt(dockHandle.dragStart = event.getPoint());
        
    }

    
    @Override
    public final void mouseClicked(final MouseEvent event) {
        
        // if user clicked inside the button area - click the button
        
        if (GeometryUtil.inRange(event.getX(), 5, 15) &&
            GeometryUtil.inRange(event.getY(), 5, 15)) {
                
            // x and y, in handle coordinates, must both be within 5 to 15 for the click to reach
            // DockButtonListener.
            button.doClick();
            
        }
        
    }

    
    /**
     * A null dragStart also stops DockButton from drawing the dot because of a drag.
     */
    @Override
    public final void mouseReleased(final MouseEvent e) {
        
        // clear drag start
        
        dockHandle.dragStart = null;
        
    }

    
    @Override
    public final void mouseEntered(final MouseEvent e) {
        
        dockHandle.hovered = true;
        button.repaint();
        
    }

    
    @Override
    public final void mouseExited(final MouseEvent e) {
        
        dockHandle.hovered = false;
        button.repaint();
        
    }

    
}
