package unnamed;

/**
 * How the chain tool lays out a chain: a carbon zigzag, a Fisher-style path with branches at each
 * step, or following the drawn path freely.
 */
public enum CurveMode {
    CARBON, FISHER, RANDOM
}
