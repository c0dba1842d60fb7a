/*
 * Builds once, at class initialization, a journal-article Reference with title, one author, pages,
 * journal, volume, month, address and year. It is published through the final static citation
 * field.
 */
package unnamed;

import javax.measure.unit.AlternateUnit;
import javax.measure.unit.SI;

public final class NearestNeighborCitation extends AbstractFingerprint {
	
	public static final Reference citation;
	
	static {
		final AlternateUnit unit = SI.JOULE;
		
        // Kept in a local until every setter has run, because a static final field may be assigned
        // only once.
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
