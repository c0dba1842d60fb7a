/*
 * Paints two border effects with Java2D. drawFocusRing strokes a shape three times in the focus
 * colour, going from wide and faint to narrow and strong, on a copy of the Graphics.
 * drawBevelBorder draws three-pixel shadow gradients along the bottom and right edges of a
 * rectangle and highlight gradients along the top and left edges, then a grey outline. It uses
 * drawBevelLine, which reads the two shared colour tables in reverse.
 */
package unnamed;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;

import javax.swing.UIManager;

public final class BorderPainter {

    /* --------------------------------- Variables ---------------------------- */

    private static Color[] highlightColors = new Color[]{
        new Color(255, 255, 255, 50), new Color(255, 255, 255, 100), new Color(255, 255, 255, 150)
    };

    /**
     * Translucent black for the bottom and right bevels, used in the same reversed order as the
     * highlight colours.
     */
    private static Color[] shadowColors = new Color[]{
        new Color(0, 0, 0, 50), new Color(0, 0, 0, 100), new Color(0, 0, 0, 150)
    };

    /* --------------------------------- Logic -------------------------------- */

    public static void drawFocusRing(final Graphics2D g, final Shape s, final int d){
        // UIManager.getColor gives null when a key is missing, and the instanceof test treats null
        // as a miss. That moves the lookup on to "focusRing" and then to the fixed RGB 64,113,167.
        Object o = UIManager.getColor("Focus.color");
        if(!(o instanceof Color))
            o = UIManager.getColor("focusRing");
        Color c = o instanceof Color ? (Color)o : new Color(64, 113, 167);
        int discreteDensity = 1;
        Color baseColor = c;
        int diameter = 3;
        Shape b = s;
        // The rings are drawn on a copy, and the finally block disposes of it. The caller's
        // stroke, colour and rendering hints are left unchanged, even if a draw throws.
        Graphics2D g2 = (Graphics2D)g.create();
        try{
            // The alphas are scaled from the base alpha. For an opaque base (255) they are 235,
            // 130 and 80; for a base alpha of 128 they are 118, 65 and 40.
            Color[] colors = new Color[]{new Color(baseColor.getRed(), baseColor.getGreen(), baseColor.getBlue(), 235 * baseColor.getAlpha() / 255), new Color(baseColor.getRed(), baseColor.getGreen(), baseColor.getBlue(), 130 * baseColor.getAlpha() / 255), new Color(baseColor.getRed(), baseColor.getGreen(), baseColor.getBlue(), 80 * baseColor.getAlpha() / 255)};
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g2.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_NORMALIZE);
            // Draw from the widest, faintest ring inwards to the narrowest, strongest one
            g2.setStroke(new BasicStroke(2 * diameter + 1, 1, 1));
            g2.setColor(colors[2]);
            g2.draw(b);
            if(2 * diameter + 1 > 0){
                g2.setStroke(new BasicStroke(2 * diameter - 2 + 1, 1, 1));
                g2.setColor(colors[1]);
                g2.draw(b);
            }
            if(2 * diameter - 4 + 1 > 0){
                g2.setStroke(new BasicStroke(2 * diameter - 4 + 1, 1, 1));
                g2.setColor(colors[0]);
                g2.draw(b);
            }
        }finally{
            g2.dispose();
        }
    }

    public static void drawBevelBorder(final Graphics2D g2, final Rectangle r){
        // The 1 px stroke is set on the caller's Graphics2D and not on a copy, so it stays in
        // effect after this method returns.
        g2.setStroke(new BasicStroke(1));
        // The direction codes move each successive line inwards. Code 5 moves the bottom edge up,
        // 3 moves the right edge left, 1 moves the top edge down and 7 moves the left edge right.
        // For r = (10,10,100,50), the bottom lines fall at y = 60, 59 and 58, from x 10 to 110.
        drawBevelLine(shadowColors, g2, r.x, r.y+r.height, r.x+r.width, r.y+r.height, 5);
        drawBevelLine(shadowColors, g2, r.x+r.width, r.y, r.x+r.width, r.y+r.height, 3);
        drawBevelLine(highlightColors, g2, r.x, r.y, r.x+r.width, r.y, 1);
        drawBevelLine(highlightColors, g2, r.x, r.y, r.x, r.y+r.height, 7);
        // The opaque grey outline covers the same pixels as the first, outermost bevel line of
        // each edge. Only the two inner gradient lines stay visible.
        g2.setColor(new Color(120, 120, 120));
        g2.drawRect(r.x, r.y, r.width, r.height);

    }
    /**
     * Draws colors.length parallel lines, offset by the loop index. Index 0 takes the last colour
     * and the highest index takes the first. A dir other than 1, 3, 5 or 7 sets the colour but
     * draws nothing.
     */
    private static void drawBevelLine(final Color[] colors, final Graphics g, final int x1, final int y1,
                                      final int x2, final int y2, final int dir) {
        for(int i = 0; i < colors.length; i++){
            g.setColor(colors[(colors.length-i)-1]);
            if(dir == 5){
                g.drawLine(x1, y1 - i, x2, y2 - i);
            }else if(dir == 1){
                g.drawLine(x1, y1 + i, x2, y2 + i);
            }else if(dir == 3){
                g.drawLine(x1 - i, y1, x2 - i, y2);
            }else if(dir == 7){
                g.drawLine(x1 + i, y1, x2 + i, y2);
            }
        }
    }

}
