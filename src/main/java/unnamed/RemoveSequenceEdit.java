/*
 * Removes a sequence from the controller's model and puts it back at its old index, calling
 * markTranslated after each change.
 */
package unnamed;

public final class RemoveSequenceEdit extends Perspective
{
    public RemoveSequenceEdit(MainController source, Sequence item)
    {
        super(source);
        
        this.sequence = item;
        
        if (source != null)
        {
            // Taken at construction so restore can reinsert the sequence at the same place: a
            // sequence at index 2 returns to index 2.
            index = source.getModel().getSequences().indexOf(item);
        }
        else index = -1;
    }
    
    @Override
    public final void apply()
    {
        if (controller != null && sequence != null)
        {
            controller.getModel().getSequences().remove(sequence);
            controller.markTranslated();
        }
    }        
    
    @Override
    public final String describe()
    {
        return "Removed sequence";
    }
    
    @Override
    public final void restore()
    {
        if (controller != null && sequence != null)
        {
            controller.getModel().getSequences().add(index, sequence);
            controller.markTranslated();
        }
    }
    
    private final Sequence sequence;
    private final int index;
}
