package unnamed;

/**
 * Receives the segments of an outline, such as a glyph's, as they are read.
 */
public abstract class PathSink {

    public abstract void moveTo(float x, float y);

    public abstract void lineTo(float x, float y);

    public abstract void quadTo(float x1, float y1, float x2, float y2);

    public abstract void curveTo(float x1, float y1, float x2, float y2, float x3, float y3);

    public abstract void closePath();
}
