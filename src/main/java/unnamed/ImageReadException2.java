package unnamed;

/**
 * Thrown when an image, or the structures embedded in it, cannot be read.
 */
public class ImageReadException2 extends DialogMessage {

    public ImageReadException2(String name) {
        super("Image Read Error", "The image " + name + " could not be read.");
    }
}
