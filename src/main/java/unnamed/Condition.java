package unnamed;

/**
 * Predicate checked on demand. Subclasses decide when isMet returns true.
 */
public abstract class Condition
{
	public abstract boolean isMet();
}
