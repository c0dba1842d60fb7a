/*
 * Removes one drawn object from the application document's drawables on apply and adds it back on
 * restore; a null object makes both do nothing.
 */
package unnamed;

public final class RemoveElementAction extends Perspective
{
    public RemoveElementAction(EditorApp source, DrawableObject element)
    {
        super(source);

        this.element = element;
    }
    
    @Override
    public final void apply()
    {
        if (element != null)
        {
            app.getDocument().getDrawables().remove(element);
        }
    }
        
    @Override
    public final String describe()
    {
        // Needs a non-null element, unlike apply and restore.
        return "Removed a " + element.getLabel().toLowerCase();
    }
    
    @Override
    public final void restore()
    {
        if (element != null)
        {
            app.getDocument().getDrawables().add(element);
        }
    }
    
    private final DrawableObject element;
}
