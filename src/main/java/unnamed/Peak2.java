package unnamed;

import java.util.ArrayList;

/**
 * A line of a multiplet's splitting tree. It keeps the lines of the level above that split into
 * it, and orders by position.
 */
public final class Peak2 implements Comparable<Peak2>
{
    private final float position;
    private float intensity;
    private final ArrayList<Peak2> parents = new ArrayList<Peak2>();

    public Peak2(float position, float intensity)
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
    public final void link(Peak2 parent)
    {
        parents.add(parent);
    }

    public final ArrayList<Peak2> getParents()
    {
        return parents;
    }

    @Override
    public final int compareTo(Peak2 other)
    {
        return Float.compare(position, other.position);
    }
}
