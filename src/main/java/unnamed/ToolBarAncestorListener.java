package unnamed;

import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

/**
 * Keeps the active PopupToggleButton popup next to the toolbar when the toolbar or an ancestor moves;
 * add and remove events are ignored.
 */
final class ToolBarAncestorListener
    implements AncestorListener
{
    // Fields

    private ToolBarPanel panel;
    
    // Constructors

    ToolBarAncestorListener(final ToolBarPanel panel) {
        super();
        this.panel = panel;
    }

    
    // Public Methods

    @Override
    public final void ancestorAdded(final AncestorEvent e) {}
    

    @Override
    public final void ancestorMoved(final AncestorEvent e) {
        
        // reposition active popup
        
        if (PopupToggleButton.active != null) {
            
            PopupToggleButton.active.updatePopupLocation();
            
        }
        
    }

    
    @Override
    public final void ancestorRemoved(final AncestorEvent e) {}
    

}
