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
        controller.getModel().getSequences().addAll(index, sequences);
        controller.markTranslated();
    }

    @Override
    public final void restore()
    {
        controller.getModel().getSequences().removeAll(sequences);
        controller.markTranslated();
    }

    @Override
    public final String describe()
    {
        return "Inserted sequences";
    }
}
