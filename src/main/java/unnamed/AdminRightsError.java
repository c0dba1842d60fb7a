package unnamed;

/**
 * The message shown when the user lacks the rights a change to the system needs.
 */
public final class AdminRightsError extends DialogMessage {

    public AdminRightsError(String message) {
        super("Administrator Rights Required", message,
                "Run " + AppConfig.current.getProductName() + " as an administrator to make this change.");
    }
}
