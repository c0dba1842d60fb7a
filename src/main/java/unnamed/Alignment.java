package unnamed;

/**
 * Which edge or centre of the selected objects an alignment lines them up on. CENTER serves both
 * axes.
 */
public final class Alignment
{
    public static final int TOP = 0, CENTER = 1, BOTTOM = 2, LEFT = 3, RIGHT = 4;

    private Alignment()
    {
    }
}
