/*
 * Panel holding a vertical toolbar that can float in its own window and be docked back. When the
 * toolbar floats, the hierarchy listener added in the constructor replaces the window's
 * decorations with a ToolBarDockHandle whose button calls dock. floatAt and dock switch the
 * floating state through the toolbar's BasicToolBarUI and set the orientation back to vertical
 * each time. dockingInProgress is shared by all panels and makes that listener return at once
 * after it has rebuilt a window.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.HierarchyListener;

import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.basic.BasicToolBarUI;

public abstract class ToolBarPanel
    extends JPanel
{
    // Static Fields

    static boolean dockingInProgress;
    
    // Fields

    protected final JToolBar toolBar;
    /**
     * When true, getPreferredSize reports zero height.
     */
    private boolean collapsed;
    
    // Constructors

    public ToolBarPanel() {
        
        super();
        
        setOpaque(false);
        // Leaves 30 pixels of empty space above the toolbar.
        setBorder(new EmptyBorder(30, 0, 0, 0));
        
        // initialize toolbar
        
        toolBar = new JToolBar(SwingConstants.VERTICAL);
        // A BoxLayout on the Y axis stacks the tools from top to bottom.
        toolBar.setLayout(new BoxLayout(toolBar, BoxLayout.Y_AXIS));
        
        final HierarchyListener hierarchyListener = new ToolBarHierarchyListener(this, this);
        
        toolBar.addHierarchyListener(hierarchyListener);
        toolBar.addAncestorListener(new ToolBarAncestorListener(this));
        // The ancestor listener repositions the active popup when the toolbar or one of its
        // ancestors moves.
        toolBar.addComponentListener(new PopupMoveListener(this));
        
        add(toolBar);
        
    }

    
    // Public Methods

    public final JToolBar getToolBar() {
        return toolBar;
    }

    
    public final boolean isFloating() {
        // getToolBarUI casts to BasicToolBarUI, so the toolbar's UI delegate must be one.
        return getToolBarUI().isFloating();
    }

    
    public final void dock() {
        // Docking a toolbar that is not floating does nothing.
        if (getToolBarUI().isFloating()) {
            
            getToolBarUI().setFloating(false, null);
            // Set back to vertical so the docked toolbar matches the panel's column.
            toolBar.setOrientation(SwingConstants.VERTICAL);
            
        }
    }

    
    public final void floatAt(final Point point) {
        getToolBarUI().setFloating(true, point);
        // After setFloating the toolbar sits in its floating window, so this moves that window to
        // point.
        SwingUtilities.windowForComponent(toolBar).setLocation(point);
        toolBar.setOrientation(SwingConstants.VERTICAL);
    }

    
    @Override
    public Dimension getPreferredSize() {
        
        if (collapsed) {
            
            // Keeps the current width so only the height collapses.
            return new Dimension(getWidth(), 0);
            
        }
        else {
            
            return super.getPreferredSize();
            
        }
        
    }

    
    public final void setCollapsed(final boolean collapsed) {
        // Nothing is revalidated here; the new size shows once the layout next asks for the
        // preferred size.
        this.collapsed = collapsed;
    }

    
    // Private Methods

    private BasicToolBarUI getToolBarUI() {
        return (BasicToolBarUI) toolBar.getUI();
    }

    
}
