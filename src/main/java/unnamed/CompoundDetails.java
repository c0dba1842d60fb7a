package unnamed;

import java.util.ArrayList;

/**
 * What a source returns for one compound: its structures and its data, as pairs of a name and a
 * value.
 */
public final class CompoundDetails
{
    private final Compound compound;
    private final ArrayList structures = new ArrayList();
    private final ArrayList properties = new ArrayList();

    public CompoundDetails(Compound compound)
    {
        this.compound = compound;
    }

    public final Compound getCompound()
    {
        return compound;
    }

    /**
     * The live list of DrawableMolecule structures.
     */
    public final ArrayList getStructures()
    {
        return structures;
    }

    /**
     * The live list of Pair entries, each a data name and its value.
     */
    public final ArrayList getProperties()
    {
        return properties;
    }
}
