/*
 * Stroke that draws a path as a wave. The shape is flattened into line segments, each stretch of
 * spacing length becomes a quadratic arc that bulges amplitude to alternating sides, and the wave
 * is then outlined with baseStroke. Arc end points lie on the original path, and since n is never
 * reset, the side alternation carries on across segments and subpaths.
 */
package unnamed;

import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.FlatteningPathIterator;
import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;

public final class WaveStroke implements java.awt.Stroke {

   private final Stroke baseStroke;
   private float amplitude = 10.0F;
   private float spacing = amplitude;

   public WaveStroke(Stroke baseStroke, float amplitude, float spacing) {
      this.baseStroke = baseStroke;
      this.amplitude = amplitude;
      this.spacing = spacing;
   }

   public Shape createStrokedShape(Shape s) {
      GeneralPath path = new GeneralPath();
      PathIterator it = new FlatteningPathIterator(s.getPathIterator(null), 1.0D);
      float[] coords = new float[6];
      float startX = 0.0F;
      float startY = 0.0F;
      float lastY = 0.0F;
      float lastX = 0.0F;
      float remain = 0.0F;
      int n = 0;

      while(!it.isDone()) {
         int type = it.currentSegment(coords);
         float dx;
         float dy;
         switch(type) {
         case 0:
            startX = coords[0];
            startY = coords[1];
            lastX = startX;
            lastY = startY;
            path.moveTo(startX, startY);
            // Each subpath starts half a spacing in, so the first arc's control point sits beside
            // the starting point.
            remain = this.spacing / 2.0F;
            break;
         case 4:
            coords[0] = startX;
            coords[1] = startY;
         case 1:
            dx = coords[0];
            dy = coords[1];
            dx -= lastX;
            dy -= lastY;
            float len;
            // The length test comes before dividing by len, so a zero-length segment skips
            // normalisation while remain stays positive. Spacing must be positive, or remain never
            // grows and the loop never ends.
            if((len = (float)Math.sqrt((double)(dx * dx + dy * dy))) >= remain) {
               dx /= len;
               for(dy /= len; len >= remain; ++n) {
                  // For example, spacing 10, amplitude 4 and segment (0,0)→(25,0) give arcs ending
                  // at x 5, 15 and 25, with control points (0,4), (10,−4) and (20,4), leaving
                  // remain 35−25 = 10.
                  path.quadTo(lastX + dx * (remain - this.spacing / 2.0F) - ((n & 1) == 0 ? 1 : -1) * this.amplitude * dy, lastY + dy * (remain - this.spacing / 2.0F) + ((n & 1) == 0 ? 1 : -1) * this.amplitude * dx, lastX + dx * remain, lastY + dy * remain);
                  remain += this.spacing;
               }
            }

            remain -= len;
            lastX = coords[0];
            lastY = coords[1];
            if(type == 4) {
               path.closePath();
            }
         }

         it.next();
      }

      return this.baseStroke.createStrokedShape(path);
   }
}
