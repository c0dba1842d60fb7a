/*
 * Moves the floating toolbar dialog while the dock handle is dragged, by the distance the pointer
 * has travelled from the point stored on mouse press. It needs DockHandleMouseListener to have set
 * dockHandle.dragStart first.
 */
package unnamed;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.JDialog;

final class DragWindowMouseListener
    extends MouseMotionAdapter
{
    // Fields

    private JDialog dialog;
    private ToolBarDockHandle dockHandle;
    
    // Constructors

    DragWindowMouseListener(final ToolBarDockHandle dockHandle, final JDialog dialog) {
        
        super();
        
        this.dockHandle = dockHandle;
        this.dialog = dialog;
        
    }

    
    // Public methods

    @Override
    public final void mouseDragged(final MouseEvent e) {
        
        // calculate drag location
        
        final int originalX = dialog.getLocation().x;
        final int originalY = dialog.getLocation().y;
        
        int rightMostX = originalX + e.getX();
        int lowerMostY = originalY + e.getY();
        
        // The originalX and originalY terms cancel, leaving the offset e.getX() - dragStart.x. For
        // example, a press at (5,5) and a drag event at (12,9) move a dialog at (100,200) to
        // (107,204).
        rightMostX -= (originalX + dockHandle.dragStart.x);
        lowerMostY -= (originalY + dockHandle.dragStart.y);
        
        // set new toolbar location
        
        dialog.setLocation(originalX + rightMostX, originalY + lowerMostY);
        
    }

    
}
