package unnamed;

/**
 * Predicate checked on demand. Subclasses decide when isEmpty returns true.
 */
public abstract class Condition
{
	public abstract boolean isEmpty();
}
