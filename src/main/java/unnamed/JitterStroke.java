/*
 * Stroke that draws a rough, shaky outline. The shape is first widened with a BasicStroke of the
 * given width and flattened into line segments, then re-traced with points about every 7 units,
 * each moved by a random offset. The Random is seeded with 0 but kept across calls, so one
 * instance yields a fixed sequence of shapes rather than the same shape each time.
 */
package unnamed;

import java.awt.BasicStroke;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.FlatteningPathIterator;
import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;
import java.util.Random;

public final class JitterStroke implements Stroke {

   private float width = 2.0F;
   private float jitter = this.width;
   private final Random random = new Random(0L);

   public JitterStroke(float width, float jitter) {
      this.width = width;
      // Offsets reach up to three times the given jitter on each axis.
      this.jitter = jitter * 3.0F;
   }

   public Shape createStrokedShape(Shape s) {
      GeneralPath path = new GeneralPath();
      BasicStroke outline = new BasicStroke(this.width);
      s = outline.createStrokedShape(s);
      PathIterator it = new FlatteningPathIterator(s.getPathIterator(null), 1.0D);
      float[] coords = new float[6];
      float startX = 0.0F;
      float startY = 0.0F;
      float lastX = 0.0F;
      float lastY = 0.0F;
      float remain = 0.0F;

      while(!it.isDone()) {
         float dx;
         switch(it.currentSegment(coords)) {
         case 0:
            startX = this.jitter(coords[0]);
            startY = this.jitter(coords[1]);
            lastX = startX;
            lastY = startY;
            path.moveTo(startX, startY);
            remain = 0.0F;
            break;
         // A SEG_CLOSE segment falls through to the SEG_LINETO code with the subpath's jittered
         // start as its end point.
         case 4:
            coords[0] = startX;
            coords[1] = startY;
         case 1:
            float e;
            float dy = this.jitter(coords[0]);
            float len = this.jitter(coords[1]);
            dx = dy - lastX;
            e = len - lastY;
            float i;
            // Points go at distances remain, remain+7, … while within the segment length i; dy and
            // len hold the jittered end x and y. For example, length 10 from remain 0 gives points
            // at 0 and 7 and leaves remain 14−10 = 4 for the next segment.
            for(i = (float)Math.sqrt((double)(dx * dx + e * e)); i >= remain; remain += 7.0F) {
               path.lineTo(this.jitter(lastX + remain * dx / i), this.jitter(lastY + remain * e / i));
            }

            remain -= i;
            lastX = dy;
            lastY = len;
         }

         it.next();
      }

      return path;
   }

   /**
    * Adds a uniform offset in [−jitter, jitter), since nextFloat lies in [0,1).
    */
   private float jitter(float f) {
      f += (this.random.nextFloat() * 2.0F - 1.0F) * this.jitter;
      return f;
   }
}
