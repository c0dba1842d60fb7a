package unnamed;

/**
 * One compound found by a structure search: its id at the source and its title, which the result
 * list shows.
 */
public final class Compound
{
    private final String id;
    private final String title;

    public Compound(String id, String title)
    {
        this.id = id;
        this.title = title;
    }

    public final String getId()
    {
        return id;
    }

    @Override
    public final String toString()
    {
        return title;
    }
}
