package unnamed;

/**
 * The chain tool's settings, read from the preferences each time they are asked for.
 */
public final class ChainSettings {

    public final CurveMode getMode() {
        return CurveMode.values()[Preferences.chainMode.value];
    }

    public final boolean isAlternating() {
        return Preferences.chainAlternating.value;
    }
}
