package unnamed;

public abstract class AbstractGraphics2D extends java.awt.Graphics2D {
    protected final AbstractEmfWriter state;
    public AbstractGraphics2D(AbstractEmfWriter state) { this.state = state; }
}
