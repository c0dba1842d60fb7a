package unnamed;

/**
 * Thrown when an image is too large to be decoded in the memory available.
 */
public class ImageSizeError extends DialogMessage {

	public ImageSizeError() {
		super("Image Too Large", "The image is too large to be read with the memory available.");
	}
}
