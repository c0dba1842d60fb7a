/*
 * Supplies the paints for the textured button style: three two-stop gradients, called normal,
 * darker and darkest, fetched from GradientCache under separate keys using the button rectangle's
 * height and y, plus one fixed solid color.
 */
package unnamed;

import java.awt.Color;
import java.awt.Paint;
import java.awt.Rectangle;

import javax.swing.AbstractButton;

final class TexturedButtonPaints extends ButtonPaints {

    private final float[] fractions = {0f, 1f};
    /**
     * The Color(int) constructor ignores the top byte, so the FF prefix has no effect and every
     * color here is opaque.
     */
    private Color solidColor = new Color(0xFF585858);
    private final Color[] normalColors = new Color[] { new Color(0xfffefefe), new Color(0xffa9a9a9)};
    private final Color[] darkestColors = new Color[]{new Color(0xFF3A3A3A),new Color(0xFF494949)};
    private final Color[] darkerColors = new Color[]{new Color(0xffafafaf),new Color(0xFF787878)};

    @Override
    public final Paint getDarkerPaint(Rectangle r) {
        Paint paint = GradientCache.getPaint("textured.darker", r.height, r.y, fractions, darkerColors);
        return paint;
    }

    @Override
    public final Paint getDarkestPaint(Rectangle r) {
        Paint paint = GradientCache.getPaint("textured.darkest", r.height, r.y,fractions, darkestColors);
        return paint;
    }

    @Override
    public final Paint getNormalPaint(Rectangle r) {
        Paint paint = GradientCache.getPaint("textured.normal", r.height, r.y, fractions, normalColors);
        return paint;
    }

    @Override
    public final Paint getSolidPaint(AbstractButton b, Rectangle r) {
        // The same color is returned whatever the button or rectangle.
        return solidColor;
    }
}
