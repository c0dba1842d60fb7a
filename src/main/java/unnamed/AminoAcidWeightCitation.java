/*
 * Builds once, when the class initializes, the website-type Reference exposed through the final
 * static citation field.
 */
package unnamed;

import javax.measure.unit.NonSI;
import javax.measure.unit.Unit;

public final class AminoAcidWeightCitation extends AbstractFingerprint {
	
	public static final Reference citation;
	
	static {
		final Unit unit = NonSI.ATOMIC_MASS;
		
		// Filled in a local and assigned last, so the final field is set exactly once and only
		// after every setter has run.
		Reference tempCitation = new Reference(ReferenceType.WEBSITE);
		tempCitation.setTitle("AMINO ACIDS:FORMULA,MOLECULARWEIGHT");
		tempCitation.setUrl("http://www.webqc.org/aminoacids.php");
		tempCitation.setIssue(7);
		tempCitation.setMonth(Month.OCTOBER);
		tempCitation.setYear(2014);
		citation = tempCitation;
	}
}
