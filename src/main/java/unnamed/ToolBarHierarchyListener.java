package unnamed;

import java.awt.BorderLayout;
import java.awt.Window;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.plaf.basic.BasicToolBarUI;

/**
 * On the first parent change that puts the toolbar into a floating window, rebuilds that window
 * without decorations and with a dock handle above the toolbar, then stops listening.
 */
final class ToolBarHierarchyListener
    implements HierarchyListener
{
    // Fields

    private ToolBarPanel owner;
    private ToolBarPanel panel;
    
    // Constructors

    ToolBarHierarchyListener(final ToolBarPanel owner, final ToolBarPanel panel) {
        super();
        this.owner = owner;
        this.panel = panel;
    }

    
    // Public Methods

    @Override
    public final void hierarchyChanged(final HierarchyEvent e) {
        
        // if docking is in progress - abort this operation
        
        if (ToolBarPanel.dockingInProgress) {
            return;
        }
        
        // if the hierarchy change wasn't a parent change - abort this operation
        
        if ((e.getChangeFlags() & HierarchyEvent.PARENT_CHANGED) ==
            HierarchyEvent.PARENT_CHANGED) {
            
            // if the toolbar is not floating - abort this operation
            
            final BasicToolBarUI ui = (BasicToolBarUI) ((JToolBar) e.getComponent()).getUI();
            
            if (ui.isFloating()) {
                
                // if the floating window is not available - abort this operation
                
                final Window window = SwingUtilities.windowForComponent(e.getComponent());
                
                if (window != null) {
                    
                    // mark docking in progress
                    
                    ToolBarPanel.dockingInProgress = true;
                    
                    // Assumes the floating window created by BasicToolBarUI is a JDialog.
                    final JDialog dialog = (JDialog) window;
                    
                    dialog.setVisible(false);
                    // setUndecorated throws IllegalComponentStateException on a displayable
                    // window, so the dialog is disposed first.
                    dialog.dispose();
                    
                    // rebuild the floating window without decorations
                    
                    dialog.setUndecorated(true);
                    
                    final JPanel content = new ContentPane();
                    content.setBorder(null);
                    
                    content.add(new ToolBarDockHandle(dialog, panel), BorderLayout.NORTH);
                    
                    // Moving the toolbar into the new content pane changes its parent again.
                    // dockingInProgress, set above, makes that nested event return at once.
                    content.add((JToolBar) e.getComponent(), BorderLayout.CENTER);
                    
                    // show the toolbar together with the dock handle
                    
                    dialog.setContentPane(content);
                    dialog.pack();
                    
                    dialog.setVisible(true);
                    
                    // Removing the listener means the rebuild happens only once for this toolbar.
                    owner.toolBar.removeHierarchyListener(this);
                    
                }
                
            }
            
        }
        
    }
    
    
}
