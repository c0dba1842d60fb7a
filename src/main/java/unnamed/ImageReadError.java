package unnamed;

/**
 * Thrown when an image, or the structures embedded in it, cannot be read.
 */
public class ImageReadError extends DialogMessage {

    public ImageReadError(String name) {
        super("Image Read Error", "The image " + name + " could not be read.");
    }
}
