/*
 * Stroke that draws a path as a zigzag. Each flattened segment is walked, and every spacing units
 * a vertex is placed amplitude away from the path on alternating sides, joined by straight lines;
 * the result is outlined with baseStroke. The side counter n is never reset, so alternation
 * continues across segments and subpaths.
 */
package unnamed;

import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.FlatteningPathIterator;
import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;

public final class ZigzagStroke implements java.awt.Stroke {

   private final Stroke baseStroke;
   private float amplitude = 10.0F;
   private float spacing = amplitude;

   public ZigzagStroke(Stroke baseStroke, float amplitude, float spacing) {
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
            // Vertices start half a spacing after each subpath's start point.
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
            if((len = (float)Math.sqrt((double)(dx * dx + dy * dy))) >= remain) {
               // Reached only when len is at least remain, which rules out len 0 while remain is
               // positive; spacing must be positive for the loop below to end.
               float r = 1.0F / len;

               for(; len >= remain; ++n) {
                  float cx = lastX + remain * dx * r;
                  float cy = lastY + remain * dy * r;
                  if((n & 1) == 0) {
                     // The offset runs along the unit normal: spacing 10, amplitude 4 and segment
                     // (0,0)→(25,0) give vertices (5,−4), (15,4) and (25,−4), carrying remain
                     // 35−25 = 10 into the next segment.
                     path.lineTo(cx + this.amplitude * dy * r, cy - this.amplitude * dx * r);
                  } else {
                     path.lineTo(cx - this.amplitude * dy * r, cy + this.amplitude * dx * r);
                  }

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
