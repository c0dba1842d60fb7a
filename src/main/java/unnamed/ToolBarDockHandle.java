/*
 * Small strip shown above a floating toolbar that holds the round dock button and lets the user
 * drag the floating dialog. Its two package fields are shared state. DockHandleMouseListener sets
 * dragStart on press and hovered on enter or exit. DragWindowMouseListener reads dragStart to move
 * the dialog, and DockButton reads both fields to decide whether to paint its dot.
 */
package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.geom.Ellipse2D;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

public final class ToolBarDockHandle
    extends JPanel
{
    // Constants
    
    static final GradientPaint dotPaint;

    // Static Initializer

    static {
        // The gradient runs from red at y 3 to dark red at y 12, the vertical span of the dot that
        // DockButton fills. The final true makes it cyclic.
        dotPaint = new GradientPaint(
            0f, 3f, Color.RED, 0f, 12f, new Color(193, 0, 0), true);
    }

    
    // Fields

    Point dragStart;
    boolean hovered;
    
    // Constructors

    public ToolBarDockHandle(final JDialog dialog, final ToolBarPanel owner) {
        
        super();
        
        // initialize this panel
        
        setLayout(null);
        // With no layout manager, the button keeps the bounds set by hand below.
        setPreferredSize(new Dimension(16, 16));
        
        final JButton dockButton;
        
        // create dock button
        
        dockButton = new DockButton(this);
        dockButton.setFocusPainted(false);
        
        final RoundButtonUI buttonUI = new RoundButtonUI();
        
        buttonUI.setStrokeControl(RenderingHints.VALUE_STROKE_PURE);
        
        dockButton.setUI(buttonUI);
        dockButton.setPreferredSize(new Dimension(16, 16));
        // Gives the button a 16×16 circular outline through a client property.
        dockButton.putClientProperty("JButton.shape", new Ellipse2D.Float(0, 0, 16, 16));
        dockButton.setForeground(Color.RED);
        dockButton.setToolTipText("Dock floating toolbar");
        dockButton.addActionListener(new DockButtonListener(this, dockButton, owner));
        
        add(dockButton);
        
        // Bounds must be set explicitly because the panel has a null layout; the button sits 2
        // pixels in from the left.
        dockButton.setBounds(2, 0, 16, 16);
        
        addMouseListener(new DockHandleMouseListener(this, dockButton));
        // The drag listener moves the dialog passed in, not this panel.
        addMouseMotionListener(new DragWindowMouseListener(this, dialog));
        
    }
    
    
}
