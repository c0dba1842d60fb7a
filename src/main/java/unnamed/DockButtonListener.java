/*
 * Handles a press of the dock button. It clears the handle's hover flag and repaints the button so
 * the dot is no longer drawn, then asks the ToolBarPanel to dock its floating toolbar.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

final class DockButtonListener
    implements ActionListener
{
    // Fields

    private JButton button;
    private ToolBarPanel toolBarPanel;
    private ToolBarDockHandle dockHandle;
    
    // Constructors

    DockButtonListener(final ToolBarDockHandle dockHandle, final JButton button,
        final ToolBarPanel toolBarPanel) {
        
        super();
        
        this.dockHandle = dockHandle;
        
        this.button = button;
        this.toolBarPanel = toolBarPanel;
        
    }

    
    // Public Methods

    @Override
    public final void actionPerformed(final ActionEvent e) {
        
        // Reset before docking so that DockButton.paintComponent no longer sees the handle as
        // hovered.
        dockHandle.hovered = false;
        button.repaint();
        
        // dock toolbar panel
        
        this.toolBarPanel.dock();
        
    }

    
}
