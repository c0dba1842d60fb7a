package unnamed;

/**
 * A glyph of a label whose outline cannot be had; the label goes on without its points.
 */
public final class GlyphException extends RuntimeException {
}
