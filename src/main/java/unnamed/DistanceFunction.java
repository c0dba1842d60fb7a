package unnamed;

/**
 * How an atom's contribution to a surface potential falls off with distance (in angstroms): the
 * Coulomb law and the molecular lipophilicity potential laws of Audry, Fauchère and Gaillard.
 */
public enum DistanceFunction {
    COULOMB("Coulomb (1/d)"),
    AUDRY("Audry (1/(1+d))"),
    FAUCHERE("Fauch\u00e8re (e^-d)"),
    GAILLARD("Gaillard (e^-d/2)");

    private final String label;

    DistanceFunction(String label) {
        this.label = label;
    }

    /** The potential scaled by this law at the given distance, which must not be zero. */
    public final float apply(float distance, float potential) {
        switch (this) {
            case AUDRY:
                return potential / (1.0f + distance);
            case FAUCHERE:
                return potential * (float) Math.exp(-distance);
            case GAILLARD:
                return potential * (float) Math.exp(-distance / 2.0);
            default:
                return potential / distance;
        }
    }

    public static DistanceFunction[] getOptions() {
        return values();
    }

    @Override
    public final String toString() {
        return label;
    }
}
