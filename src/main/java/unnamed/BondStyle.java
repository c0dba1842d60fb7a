package unnamed;

import javax.vecmath.Point2f;

/**
 * The kinds of atomic orbital that can be drawn, each with the number of lobes and rings it has,
 * every one of which can be filled or left open.
 */
public enum BondStyle {
    ATOMIC_D("d Orbital", "d Orbital", 4),
    ATOMIC_D_Z2("dz2 Orbital", "d<sub>z<sup>2</sup></sub> Orbital", 3),
    ATOMIC_F("f Orbital", "f Orbital", 6),
    ATOMIC_F_Z3("fz3 Orbital", "f<sub>z<sup>3</sup></sub> Orbital", 4);

    private final String name;
    private final String displayName;
    private final int flagCount;

    BondStyle(String name, String displayName, int flagCount) {
        this.name = name;
        this.displayName = displayName;
        this.flagCount = flagCount;
    }

    public String getName() {
        return name;
    }

    /** The name as HTML, for tooltips. */
    public String getDisplayName() {
        return displayName;
    }

    /** How many parts the orbital has, one fill flag each. */
    public int getFlagCount() {
        return flagCount;
    }

    /** A new orbital of this kind from start to end, with a fill flag for each part. */
    public Orbital createOrbital(Point2f start, Point2f end, boolean[] filled) {
        switch (this) {
            case ATOMIC_D:
                return new DOrbital(start, end, filled);
            case ATOMIC_D_Z2:
                return new DZ2Orbital(start, end, filled);
            case ATOMIC_F:
                return new FOrbital(start, end, filled);
            default:
                return new FZ3Orbital(start, end, filled);
        }
    }
}
