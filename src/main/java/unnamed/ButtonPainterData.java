package unnamed;

import java.awt.Shape;

import javax.swing.AbstractButton;

/**
 * The button being painted and the outline a ButtonPainter gave it.
 */
public final class ButtonPainterData {

    public final AbstractButton button;
    public final Shape shape;

    public ButtonPainterData(AbstractButton button, Shape shape) {
        this.button = button;
        this.shape = shape;
    }
}
