package unnamed;

import java.util.ArrayList;

/**
 * Undo entry that inserts sequences into the model at one position, in their order, and removes
 * them again on restore.
 */
public final class InsertSequencesAction extends Perspective
{
    private final ArrayList sequences;
    private final int index;

    public InsertSequencesAction(MainController source, ArrayList sequences, int index)
    {
        super(source);
        this.sequences = new ArrayList(sequences);
        this.index = index;
    }

    @Override
    public final void apply()
    {
        shapeSource.getModel().getSequences().addAll(index, sequences);
        shapeSource.markTranslated();
    }

    @Override
    public final void restore()
    {
        shapeSource.getModel().getSequences().removeAll(sequences);
        shapeSource.markTranslated();
    }

    @Override
    public final String describe()
    {
        return "Inserted sequences";
    }
}
