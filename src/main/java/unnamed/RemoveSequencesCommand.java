package unnamed;

import java.util.ArrayList;

/**
 * Undoable removal of sequences from the model; undo puts each back at the index it held.
 */
public final class RemoveSequencesCommand extends Perspective
{
    private final ArrayList sequences;
    private final ArrayList<Integer> indices = new ArrayList<Integer>();

    public RemoveSequencesCommand(MainController source, java.util.List sequences)
    {
        super(source);
        // A copy, since the list handed in may be the model's own list.
        this.sequences = new ArrayList(sequences);
    }

    @Override
    public final void apply()
    {
        final ArrayList model = controller.getModel().getSequences();
        indices.clear();
        for (Object sequence : sequences)
        {
            indices.add(model.indexOf(sequence));
        }
        model.removeAll(sequences);
        controller.markTranslated();
    }

    @Override
    public final void restore()
    {
        final ArrayList model = controller.getModel().getSequences();
        // In ascending index order, so each index is valid once the earlier ones are back.
        final ArrayList<Integer> order = new ArrayList<Integer>();
        for (int i = 0; i < sequences.size(); i++)
        {
            order.add(i);
        }
        order.sort((a, b) -> Integer.compare(indices.get(a), indices.get(b)));
        for (int i : order)
        {
            final int index = indices.get(i);
            model.add(index < 0 || index > model.size() ? model.size() : index, sequences.get(i));
        }
        controller.markTranslated();
    }

    @Override
    public final String describe()
    {
        return "Removed sequences";
    }
}
