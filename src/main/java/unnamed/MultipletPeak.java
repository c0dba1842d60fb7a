package unnamed;

import java.util.ArrayList;

/**
 * A line of a multiplet's splitting tree. It keeps the lines of the level above that split into
 * it, and orders by position.
 */
public final class MultipletPeak implements Comparable<MultipletPeak>
{
    private final float position;
    private float intensity;
    private final ArrayList<MultipletPeak> parents = new ArrayList<MultipletPeak>();

    public MultipletPeak(float position, float intensity)
    {
        this.position = position;
        this.intensity = intensity;
    }

    public final float getPosition()
    {
        return position;
    }

    public final float getIntensity()
    {
        return intensity;
    }

    public final void setIntensity(float intensity)
    {
        this.intensity = intensity;
    }

    /**
     * Records a line of the level above that splits into this one.
     */
    public final void link(MultipletPeak parent)
    {
        parents.add(parent);
    }

    public final ArrayList<MultipletPeak> getParents()
    {
        return parents;
    }

    @Override
    public final int compareTo(MultipletPeak other)
    {
        return Float.compare(position, other.position);
    }
}
