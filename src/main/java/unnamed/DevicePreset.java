/*
 * Fixed set of named screen sizes in pixels, each shown by toString through its display label;
 * copyValues returns a cloned array of the constants.
 */
package unnamed;

public enum DevicePreset
{
    IPAD("iPad", 1024, 768), IPHONE("iPhone", 320, 480), IPHONE_RETINA_DISPLAY(
            "iPhone (Retina Display)", 640, 960);

    public static DevicePreset[] copyValues()
    {
        return values().clone();
    }

    private final int width;
    private final int height;
    private final String label;

    DevicePreset(final String label, final int width, final int height)
    {
        this.label = label;
        this.width = width;
        this.height = height;
    }

    public final int getWidth()
    {
        return this.width;
    }

    public final int getHeight()
    {
        return this.height;
    }

    @Override
    public final String toString()
    {
        return this.label;
    }
}
