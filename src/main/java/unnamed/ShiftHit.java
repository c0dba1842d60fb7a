package unnamed;

/**
 * A coupling that a fragment search found to another fragment: the coupling constant, the spin of
 * the coupled nucleus, and how many equivalent atoms couple that way.
 */
public final class ShiftHit
{
    private final Fragment fragment;
    private final float coupling;
    private final float spin;
    private int count = 1;

    public ShiftHit(Fragment fragment, float coupling, float spin)
    {
        this.fragment = fragment;
        this.coupling = coupling;
        this.spin = spin;
    }

    public final Fragment getFragment()
    {
        return fragment;
    }

    public final float getCoupling()
    {
        return coupling;
    }

    public final float getSpin()
    {
        return spin;
    }

    public final int getCount()
    {
        return count;
    }

    /**
     * Counts one more atom that couples in the same way.
     */
    public final void increment()
    {
        count++;
    }
}
