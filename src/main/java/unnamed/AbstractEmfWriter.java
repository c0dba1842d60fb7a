package unnamed;

import java.awt.geom.Rectangle2D;

public abstract class AbstractEmfWriter {
    public abstract AbstractGraphics2D getDrawer();
}
