package unnamed;

import java.awt.Color;
import java.awt.LinearGradientPaint;
import java.awt.Paint;
import java.util.HashMap;

/**
 * Vertical gradients kept by name, height and top, so buttons of the same size share one paint.
 */
public final class GradientCache {

    private static final HashMap<String, Paint> cache = new HashMap<String, Paint>();

    private GradientCache() {
    }

    public static synchronized Paint getPaint(String name, int height, int y, float[] fractions, Color[] colors) {
        String key = name + ":" + height + ":" + y;
        Paint paint = cache.get(key);
        if (paint == null) {
            // A gradient needs two distinct points, so a zero height still spans one pixel.
            paint = new LinearGradientPaint(0, y, 0, y + Math.max(1, height), fractions, colors);
            cache.put(key, paint);
        }
        return paint;
    }
}
