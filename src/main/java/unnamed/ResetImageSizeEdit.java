/*
 * The constructor copies the image's corners, apply lets the image size itself, and restore writes
 * the copies back into the image's own corner points.
 */
package unnamed;

import javax.vecmath.Point2f;

/**
 * Sizes an image to its own pixels; restore puts back its former corners.
 */
public final class ResetImageSizeEdit extends Perspective {

    private final ImageShape image;
    private final Point2f start;
    private final Point2f end;

    public ResetImageSizeEdit(EditorApp host, ImageShape image) {
        super(host);
        this.image = image;
        // Copied when the edit is made, so the corners kept are the ones from before apply.
        this.start = new Point2f(image.getStartPoint());
        this.end = new Point2f(image.getEndPoint());
    }

    @Override
    public final void apply() {
        this.image.fitToImage();
    }

    @Override
    public final void restore() {
        this.image.getStartPoint().set(this.start);
        this.image.getEndPoint().set(this.end);
    }

    @Override
    public final String describe() {
        return "Reset image size";
    }
}
