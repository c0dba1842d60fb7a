package unnamed;

/**
 * One line of a predicted spectrum: its position (the shift) and its intensity.
 */
public final class Peak
{
    private final float position;
    private float intensity;

    public Peak(float position, float intensity)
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
}
