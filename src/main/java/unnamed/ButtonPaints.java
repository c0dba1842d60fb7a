package unnamed;

import java.awt.Paint;
import java.awt.Rectangle;

import javax.swing.AbstractButton;

/**
 * The paints a ButtonPainter fills and outlines a button with: normal at rest, darker while
 * selected, darkest while pressed, and the solid paint for the outline.
 */
public abstract class ButtonPaints {

    public abstract Paint getNormalPaint(Rectangle r);

    public abstract Paint getDarkerPaint(Rectangle r);

    public abstract Paint getDarkestPaint(Rectangle r);

    public abstract Paint getSolidPaint(AbstractButton b, Rectangle r);
}
