package unnamed;

/**
 * Maps a value onto a scale, such as an axis.
 */
public interface ScaleFunction {

    float apply(float value);
}
