package unnamed;

/**
 * Thrown when there are fewer points than a triangulation in space needs.
 */
public final class TooFewPointsException extends Exception {
    public TooFewPointsException(String message) {
        super(message);
    }
}
