/*
 * Enumerates kinds of sequence feature, each with a display label and a colour fixed at
 * construction; Sequence.getFeatures tags its open reading frames as ORF.
 */
package unnamed;

import java.awt.Color;

public enum FeatureType
{
	GENE("Gene", Color.GREEN), ORF("ORF", Color.PINK), EXON("Exon", Color.YELLOW),
	PROMOTER("Promoter", Color.RED), RBS("RBS", Color.BLUE), PRIMER("Primer", Color.CYAN),
	VARIANT("Variant", Color.MAGENTA), MISC("Misc", Color.GRAY);

        private final String label;
        private final Color color;
        
        /* Public Static methods */
        
        public static FeatureType[] copyValues()
        {
                // values() already returns a fresh array and clone adds another copy, so callers
                // may change the result freely.
                return values().clone();
        }
        
        FeatureType(String label, Color color)
        {
                this.label = label;
                this.color = color;
        }
        
        /* Public Accessors */
        
        public final String getLabel()
        {
                return this.label;
        }
	
}
