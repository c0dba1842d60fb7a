/*
 * Represents a typed span of sequence positions, from start to end, that carries a second label,
 * as a ChemEntity with no spatial position. Equality and hashing look only at type, start and end,
 * so two features that differ only in label2 are equal and share a hash. copy builds a new
 * instance through the private constructor and then carries over the index and properties.
 */
package unnamed;

import javax.vecmath.Point3f;

public final class AnnotationFeature extends ChemEntity
{
        private FeatureType type;
        private String label2;
        private int start, end;
        
        /* Constructors */
        
        public AnnotationFeature()
        {
        }
        
        private AnnotationFeature(FeatureType type, String label2, int start, int end)
        {
                this.type = type;
                this.label2 = label2;
                this.start = start;
                this.end = end;
        }
        
        /* Public methods */
        
        @Override
        public final boolean equals(Object obj)
        {
                // label2 takes no part in the comparison, and a null type equals only another null
                // type.
                if (!(obj instanceof AnnotationFeature))
                        return false;
                AnnotationFeature dummy = (AnnotationFeature) obj;
                return this.start == dummy.start && this.end == dummy.end
                        && (this.type == null ? dummy.type == null : this.type.equals(dummy.type));
        }
        
        @Override
        public final int hashCode()
        {
                // Uses the same three fields as equals, so equal features always hash alike.
                int result = 31 * this.start + this.end;
                return 31 * result + (this.type == null ? 0 : this.type.hashCode());
        }
        
        @Override
        public final String toString()
        {
                return this.type.toString() + " \"" + this.label2 + "\" (" + this.start
                        + "-" + this.end + ")";
        }
        
        /* Public Accessors */
        
        @Override
        public final Point3f getPosition()
        {
                return null;
        }
        
        @Override
        public final String getDescription()
        {
                return "Sequence Annotation Feature";
        }
        
        public final FeatureType getType()
        {
                return this.type;
        }
        
        public final int getStart()
        {
                return this.start;
        }
        
        public final int getEnd()
        {
                return this.end;
        }
	
	/**
	 * 
	 * @return The annotation length measured in codons.
	 */
	public final int length()
	{
		// Counts whole codons over an inclusive span in either direction. Start 0 and end 8 give 8
		// / 3 + 1 = 3, and start 8 with end 0 gives the same.
		return Math.abs(this.end - this.start) / 3 + 1;
	}
        
        @Override
        public final ChemEntity copy()
        {
                AnnotationFeature dup = new AnnotationFeature(this.type, this.label2,
                        this.start, this.end);
                // The index and the property map are copied separately because the constructor
                // sets only the four feature fields.
                dup.setIndex(this.index);
                dup.getProperties().putAll(this.properties);
                return dup;
        }
        
        /* Mutators */
        
        public final void setType(FeatureType type)
        {
                this.type = type;
        }
        
        public final void setStart(int start)
        {
                this.start = start;
        }
        
        public final void setEnd(int end)
        {
                this.end = end;
        }
        
}
