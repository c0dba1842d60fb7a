/*
 * Undoable edit that gives a group of drawable bonds one stroke width. The constructor copies the
 * list and records each bond's width by position. apply writes the new width to all of them, and
 * restore puts each recorded width back at the same index. A null list gives an edit over no
 * bonds.
 */
package unnamed;

import java.util.ArrayList;

public final class StrokeWidthEdit
    extends Perspective
{
    // Fields
        
    private final ArrayList bonds;
    /**
     * Indexed like bonds: originalWidths[i] belongs to bonds.get(i).
     */
    private final float[] originalWidths;
    private final float newWidth;
    
    // Constructors

    public StrokeWidthEdit(final EditorApp mediator, final ArrayList bonds,
        final float newWidth) {
        
        super(mediator);
        
        // initialize fields
        
        this.bonds = new ArrayList();
        this.newWidth = newWidth;
            
        // add bonds
        
        if (bonds != null) {
            
            // The bonds are added to a new list, so later changes to the caller's list do not
            // change which bonds this edit touches.
            this.bonds.addAll(bonds);
            
        }
        
        // initialize original stroke widths
        
        originalWidths = new float[this.bonds.size()];
        
        for (int i = 0; i < originalWidths.length; i++) {
            
            // Widths are captured before apply runs. For example, restore returns widths 1.0 and
            // 2.5 even after apply has set both to 3.0.
            originalWidths[i] = ((DrawableBond) bonds.get(i)).getWidth();
            
        }
        
    }
    
    
    // Public Methods

    @Override
    public final void apply() {
        for (final DrawableBond bond : (ArrayList<DrawableBond>)bonds) {
            bond.setWidth(newWidth);
        }
    }

    
    @Override
    public final String describe() {
        // Counts the bonds in the copy, e.g. "Changed the stroke width of 4 bonds".
        return "Changed the stroke width of " + bonds.size() + " bonds";
    }

    
    @Override
    public final void restore() {
        
        for (int i = 0;i < originalWidths.length; i++) {
            
            ((DrawableBond) bonds.get(i)).setWidth(originalWidths[i]);
            
        }
        
    }

    
}
