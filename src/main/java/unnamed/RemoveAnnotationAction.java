/*
 * Removes one entity from the project's surface list on apply and adds it back on restore; a null
 * entity makes both do nothing.
 */
package unnamed;

public final class RemoveAnnotationAction extends Perspective
{
    public RemoveAnnotationAction(Project source, AbstractEntity entity)
    {
        super(source);

        this.annotation = entity;
    }
    
    @Override
    public final void apply()
    {
        if (annotation != null)
        {
            // project is a field inherited from Perspective.
            project.getObjects().getSurfaces().remove(annotation);
        }
    }
        
    @Override
    public final String describe()
    {
        // Needs a non-null entity.
        return "Removed a " + annotation.getDescription().toLowerCase();
    }
    
    @Override
    public final void restore()
    {
        if (annotation != null)
        {
            project.getObjects().getSurfaces().add(annotation);
        }
    }
    
    private final AbstractEntity annotation;
}
