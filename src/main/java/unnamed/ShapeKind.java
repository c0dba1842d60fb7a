package unnamed;

/** The solids the 3D ring builder makes from a ring: a tube around it or a prism on it. */
public final class ShapeKind {
    public static final int TUBE = 0;
    public static final int PRISM = 1;

    private ShapeKind() {
    }
}
