package unnamed;

/**
 * The six states whose slots OrdinalMap fills, in slot order. OrdinalMap calls initialize() first
 * so that this class is loaded before its fields are read.
 */
final class OrdinalRefs
{
    static int STATE_A = 0;
    static int STATE_B = 1;
    static int STATE_C = 2;
    static int STATE_D = 3;
    static int STATE_E = 4;
    static int STATE_F = 5;

    private OrdinalRefs()
    {
    }

    static void initialize()
    {
    }
}
