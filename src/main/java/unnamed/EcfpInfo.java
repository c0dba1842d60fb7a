package unnamed;

import java.util.zip.CRC32;

/**
 *  <p/>The Extended-Connectivity Fingerprint (ECFP) of Rogers and Hahn; this class holds its
 *  literature reference.
 */
public final class EcfpInfo extends AbstractFingerprint {
  
	public final static Citation reference;
	static {
		// Literature reference of the fingerprint.
		reference = new Citation(ReferenceType.JOURNAL_ARTICLE);
		reference.addAuthor(new Author("David", "Rogers"));
		reference.addAuthor(new Author("Mathew", "Hahn"));
		reference.setTitle("Extended-Connectivity Fingerprints");
		reference.setContainer("J. Chem. Inf. Model.");		
		reference.setYear(2010);
		reference.setVolume(50);
		reference.setStartPage(742);
		reference.setEndPage(754);		
		// Both objects are created during class initialisation and then discarded.
		new CRC32();
		new PairComparator();
	}

}
