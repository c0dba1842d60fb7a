/*
 * Holds a selected atom, a selected bond, an active object and an enabled flag, and keeps the
 * highlight and focus flags on those objects in step as they are set.
 */
package unnamed;

public final class Selection
{
    private Bond selectedBond;
    private Atom  selectedAtom;
    private boolean enabled;
    private Renderable activeObject;
    /**
     * The class is final, so only code in the same package can create one.
     */
    protected Selection() { }
    public final boolean isEnabled()
    {
        return enabled;
    }
    public final void setEnabled(boolean b)
    {
        enabled = b;
    }
    public final Renderable getActiveObject()
    {
        return activeObject;
    }
    /**
     * Setting the same object again does nothing. Otherwise the old object's flag is cleared and the
     * new object's flag is set.
     */
    public final void setActiveObject(Renderable object)
    {
        if(activeObject != object)
        {
            if(activeObject != null)
                activeObject.setFocused(false);
            activeObject = object;
            if(activeObject != null)
                activeObject.setFocused(true);
        }
    }
    public final Bond getSelectedBond()
    {
        return selectedBond;
    }
    public final void setSelectedBond(Bond selectedBond)
    {
        // Passing null clears the stored bond's highlight before forgetting it; a non-null bond is
        // highlighted and stored. setSelectedAtom follows the same steps.
        if(selectedBond == null)
        {
            if(this.selectedBond != null)
                this.selectedBond.setHighlighted(false);
        }
        else
            selectedBond.setHighlighted(true);
        this.selectedBond = selectedBond;
    }
    public final Atom getSelectedAtom()
    {
        return selectedAtom;
    }
    public final void setSelectedAtom(Atom atom)
    {
        if(atom == null){
            if(selectedAtom != null)
                selectedAtom.setHighlighted(false);
        }
        else
            atom.setHighlighted(true);
        selectedAtom = atom;
    }
}
