/*
 * Small round button on the dock handle of a floating toolbar. It paints a red gradient dot over
 * its face while the handle is hovered, while a drag is under way, or while the mouse is over the
 * button itself. The state it reads lives on the owning ToolBarDockHandle and is set by the
 * handle's mouse listeners.
 */
package unnamed;

import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JButton;

final class DockButton
    extends JButton
{
    private ToolBarDockHandle owner;
    
    // Constructors

    DockButton(final ToolBarDockHandle owner) {
        super();
        this.owner = owner;
    }
    
    
    @Override
    protected final void paintComponent(final Graphics graphics) {
        
        super.paintComponent(graphics);
        
        if (owner.hovered || owner.dragStart != null || getMousePosition() != null) {
            
            final Graphics2D graphics2d = (Graphics2D) graphics;
            
            GraphicsUtil.setQualityHints(graphics2d);
            
            graphics2d.setPaint(ToolBarDockHandle.dotPaint);
            // The 9×9 oval at (3,3) spans y 3 to 12, the same span as the gradient in
            // ToolBarDockHandle.dotPaint.
            graphics2d.fillOval(3, 3, 9, 9);
            
        }
        
    }

    
}
