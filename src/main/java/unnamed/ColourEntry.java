package unnamed;

import java.awt.Color;

/**
 * A colour of a colour scheme together with the reference it was taken from. An entry with no
 * colour stands for a colour that is not set.
 */
public final class ColourEntry
{
    private final Color color;
    private final Reference reference;

    public ColourEntry(Color color, Reference reference)
    {
        this.color = color;
        this.reference = reference;
    }

    public static ColourEntry empty()
    {
        return new ColourEntry(null, null);
    }

    public static ColourEntry none()
    {
        return empty();
    }

    public static ColourEntry createDefault()
    {
        return empty();
    }

    public final Color getColor()
    {
        return color;
    }
}
