/*
 * Tests an atom; WeightedAngles uses it as an angle's condition.
 */
package unnamed;

public interface AtomPredicate {
	boolean matches(Atom3 atom);
}
