package unnamed;

/**
 * Holds the running product's description; ProgramInfo extends it, so AppConfig.current and
 * ProgramInfo.current are one field.
 */
public abstract class AppConfig {
    public static ProgramInfo current;
}
