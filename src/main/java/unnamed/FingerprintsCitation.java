/*
 * A fingerprint class that only carries a static website reference, built once when the class
 * loads.
 */
package unnamed;

import java.util.zip.CRC32;

public final class FingerprintsCitation extends AbstractFingerprint
{
	public static final Reference citation;

	static
	{
		citation = new Reference(ReferenceType.WEBSITE);
		citation.setTitle("Fingerprints - Screening and Similarity");
		citation.setUrl("http://www.daylight.com/dayhtml/doc/theory/theory.finger.html");
		citation.setDay(19);
		citation.setMonth(Month.NOVEMBER);
		citation.setYear(2014);
		new CRC32();
		new CRC32();
	}
}
