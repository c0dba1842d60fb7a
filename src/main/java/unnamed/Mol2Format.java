package unnamed;

/**
 * The Sybyl MOL2 format, which this program lists but does not read or write; it holds the
 * format's reference. Its constructor is private, so {@link FileFormat} reports no reader for it.
 */
public final class Mol2Format {
	public static final Citation citation = new Citation(ReferenceType.WEBSITE);

	static {
		citation.setTitle("Tripos Mol2 File Format");
		citation.setPublisher("Tripos");
	}

	private Mol2Format() {
	}
}
