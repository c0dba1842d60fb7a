/*
 * Pairs two sequences with a boolean mask and a colour. In Sequence.rematchAnnotations, first is
 * the annotated sequence, second is the query, and the mask is the result of matching it.
 */
package unnamed;

import java.awt.Color;

public final class SequenceHighlight
{
        private final Sequence first, second;
        private final boolean[] mask;
        private final Color color;
        
        public SequenceHighlight(Sequence first, Sequence second, boolean[] mask, Color color)
        {
                this.first = first;
                this.second = second;
                // The mask array is kept and returned by reference, so changes to it show through
                // every holder.
                this.mask = mask;
                this.color = color;
        }

        public final Sequence getFirst()
        {
                return first;
        }

        public final Sequence getSecond()
        {
                return second;
        }

        public final boolean[] getMask()
        {
                return mask;
        }

        public final Color getColor()
        {
                return color;
        }
        
}
