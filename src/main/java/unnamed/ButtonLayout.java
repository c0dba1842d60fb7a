package unnamed;

import java.awt.Insets;

/**
 * The padding between a painted button's outline and its icon and text.
 */
public final class ButtonLayout {

    private final int horizontal, vertical;
    private Insets insets;

    public ButtonLayout(int horizontal, int vertical) {
        this.horizontal = horizontal;
        this.vertical = vertical;
        update();
    }

    /** Recomputes the insets for the current screen scale. */
    public final void update() {
        int h = (int) Math.round(horizontal * Math.max(1, Environment.screenScale));
        int v = (int) Math.round(vertical * Math.max(1, Environment.screenScale));
        insets = new Insets(v, h, v, h);
    }

    public final Insets getInsets() {
        return (Insets) insets.clone();
    }
}
