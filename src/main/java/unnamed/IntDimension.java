/*
 * Holds a width and a height, added in that order, as a two-entry FieldList.
 */
package unnamed;

public final class IntDimension extends FieldList
{
    public IntDimension()
    {
        super(new int[]{4, 4});
    }

    public IntDimension(final int width, final int height)
    {
        this();
        addValue(width);
        addValue(height);
    }
}
