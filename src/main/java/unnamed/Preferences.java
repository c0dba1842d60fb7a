package unnamed;

/**
 * The name under which most of the editor reaches the application's settings. The settings, their
 * lists and the bulk methods are those of Settings, inherited here; this class adds only the few
 * settings that its callers read and Settings lacks. Like any field outside generalSettings and
 * displaySettings, these are not saved, reset or exported by the bulk methods.
 */
public class Preferences extends Settings {
    /** Angle at which the inner line of a double bond is cut back at each end; π/2 or more cuts nothing. */
    public static final FloatSetting bondsAngleLimit = new FloatSetting(1.0471976F, "bonds_angle_limit", "f72");
    /** Whether an unringed double bond puts its second line on the side of the hover point. */
    public static final BooleanSetting bondsDoubleSideFromHover = new BooleanSetting(true, "bonds_double_side_from_hover", "b266");
    /** Whether a 3D rotation by drag turns about the grabbed point rather than the view's centre. */
    public static final BooleanSetting rotateAroundGrabPoint = new BooleanSetting(false, "rotate_around_grab_point", "b267");
    /** How the chain tool lays out a chain, as an ordinal of CurveMode: a carbon zigzag by default. */
    public static final IntegerSetting chainMode = new IntegerSetting(0, "chain_mode", "i46");
    /** Whether the chain tool's carbon zigzag starts on the other side. */
    public static final BooleanSetting chainAlternating = new BooleanSetting(false, "chain_alternating", "b268");

    private static final ChainSettings chainSettings = new ChainSettings();

    public final ChainSettings getChainSettings() {
        return chainSettings;
    }
}
