package unnamed;

/**
 * One entry of a template category: its name and the structure text it loads. Entries sort by
 * name and show their name in lists.
 */
public final class ResidueEntry implements Comparable<ResidueEntry>
{
    public final String name;
    /**
     * The structure text of the entry; data and text are the same string.
     */
    public final String data, text;

    public ResidueEntry(String name, String text)
    {
        this.name = name;
        this.data = text;
        this.text = text;
    }

    @Override
    public final int compareTo(ResidueEntry other)
    {
        return name.compareToIgnoreCase(other.name);
    }

    @Override
    public final String toString()
    {
        return name;
    }
}
