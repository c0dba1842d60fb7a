package unnamed;

/**
 * The forms in which a point sequence writes its ordinates: fixed columns, packed, squeezed
 * (sign and first digit in one character) or difference (each value as the change from the one
 * before). A mode of 0 stands for a repeat count.
 */
public final class CompressionMode
{
    public static final int FIXED = 1, PACKED = 2, SQUEEZED = 3, DIFFERENCE = 4;

    private CompressionMode()
    {
    }

    public static int[] values()
    {
        return new int[] {FIXED, PACKED, SQUEEZED, DIFFERENCE};
    }
}
