package unnamed;

/**
 * Common type of the molecular fingerprints (structural keys and hashed fingerprints); each keeps
 * its patterns and the references it follows as static data.
 */
public abstract class AbstractFingerprint {
}
