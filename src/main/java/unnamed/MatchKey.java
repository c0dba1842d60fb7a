package unnamed;

/**
 * A map key that equals only itself, so each atom merged into a match gets its own entry.
 */
public final class MatchKey
{
}
