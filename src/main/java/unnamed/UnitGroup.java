package unnamed;

import java.util.List;

/**
 * A named list of sizes offered together, with the one chosen first.
 */
public final class UnitGroup {
    private final String name;
    private final List<MeasureItem> units;
    private final int defaultIndex;

    public UnitGroup(String name, List<MeasureItem> units, int defaultIndex) {
        this.name = name;
        this.units = units;
        this.defaultIndex = defaultIndex;
    }

    public List<MeasureItem> getUnits() {
        return units;
    }

    public int getDefaultIndex() {
        return defaultIndex;
    }

    @Override
    public String toString() {
        return name;
    }
}
