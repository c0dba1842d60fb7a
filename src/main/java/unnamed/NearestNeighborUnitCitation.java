/*
 * Builds once, at class initialization, a journal-article Reference whose title, author, pages,
 * journal, volume, month, address and year match those set in NearestNeighborCitation. This class
 * keeps its own separate instance in citation.
 */
package unnamed;

import javax.measure.unit.NonSI;
import javax.measure.unit.Unit;

public final class NearestNeighborUnitCitation extends AbstractFingerprint {
	public static final Reference citation;
	
	static {
		final Unit unit = NonSI.DEGREE_ANGLE;
		
        // Filled in a local and assigned last, so the final field is set exactly once and only
        // when complete.
        Reference tempCitation = new Reference(ReferenceType.JOURNAL_ARTICLE);
        tempCitation.setTitle("A unified view of polymer, dumbbell, and oligonucleotide DNA nearest-neighbor thermodynamics");
        tempCitation.addAuthor(new Author("JOHN", "SANTALUCIA JR."));
        tempCitation.setStartPage(1460); tempCitation.setEndPage(1465); tempCitation.setJournal("Biochemistry"); tempCitation.setVolume(95);
        tempCitation.setMonth(Month.FEBRUARY);
        tempCitation.setAddress("Department of Chemistry, Wayne State University, Detroit, MI 48202");
        tempCitation.setYear(1997);
        citation = tempCitation;
	}
}
