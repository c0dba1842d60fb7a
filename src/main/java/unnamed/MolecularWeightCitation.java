/*
 * Builds once, at class initialization, a website-type Reference with title, URL and year, and
 * publishes it through the final static citation field.
 */
package unnamed;

import javax.measure.unit.NonSI;
import javax.measure.unit.Unit;

public final class MolecularWeightCitation extends AbstractFingerprint {
	
	public static final Reference citation;
    
    static {
    	final Unit unit = NonSI.ATOMIC_MASS;
    	
    	// Filled in a local and assigned only after all setters have run, because the final field
    	// may be set just once.
    	Reference tempCitation = new Reference(ReferenceType.WEBSITE);
        tempCitation.setTitle("DNA and RNA Molecular Weights and Conversions");
        tempCitation.setUrl("http://www.lifetechnologies.com/us/en/home/references/ambion-tech-support/rna-tools-and-calculators/dna-and-rna-molecular-weights-and-conversions.html");
        tempCitation.setYear(2014);
        citation = tempCitation;
    }
}
