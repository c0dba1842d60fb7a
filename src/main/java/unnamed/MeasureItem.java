package unnamed;

import javax.measure.Measure;
import javax.measure.quantity.Length;

/**
 * A named page or screen size: the primary measure is its height, the secondary its width, both
 * as Float values in one unit.
 */
public final class MeasureItem {
    private final String name;
    private final Measure<Length> primary;
    private final Measure<Length> secondary;

    public MeasureItem(String name, Measure<Length> width, Measure<Length> height) {
        this.name = name;
        this.secondary = width;
        this.primary = height;
    }

    public Measure<Length> getPrimary() {
        return primary;
    }

    public Measure<Length> getSecondary() {
        return secondary;
    }

    @Override
    public String toString() {
        return name;
    }
}
