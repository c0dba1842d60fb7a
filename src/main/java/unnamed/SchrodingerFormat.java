package unnamed;

/**
 * The Schr\u00f6dinger file formats, which this program lists but does not read or write; it
 * holds the reference of the company that defines them. Its constructor is private, so a lookup
 * by name finds no reader in it.
 */
public final class SchrodingerFormat {
	public static final Citation citation = new Citation(ReferenceType.WEBSITE);

	static {
		citation.setTitle("Schr\u00f6dinger Software");
		citation.setPublisher("Schr\u00f6dinger, LLC");
	}

	private SchrodingerFormat() {
	}
}
