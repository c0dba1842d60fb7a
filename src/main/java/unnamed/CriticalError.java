package unnamed;

/**
 * An error the program cannot recover from; its dialog offers to exit the program.
 */
public final class CriticalError extends DialogMessage {

    public CriticalError(Throwable error) {
        super("Critical Error", "A critical error occurred and " + AppConfig.current.getProductName() + " cannot continue.",
                "<h2>Error</h2>The specific Java error is:<br><br><i>" + error + "</i>");
    }
}
