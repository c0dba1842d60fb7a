package unnamed;

/**
 * Thrown when an image cannot be written in the chosen format.
 */
public class ImageFormatError extends DialogMessage {

    public ImageFormatError(ImageFormat format) {
        super("Image Format Error", "The image could not be written as " + format + ".");
    }
}
