package unnamed;

/**
 * The ChemSketch format, which this program lists but does not read or write; it holds the
 * reference of the program that defines it. Its constructor is private, so {@link FileFormat}
 * reports no reader for it.
 */
public final class Sk2Format {
	public static final Citation citation = new Citation(ReferenceType.WEBSITE);

	static {
		citation.setTitle("ACD/ChemSketch");
		citation.setPublisher("Advanced Chemistry Development, Inc.");
	}

	private Sk2Format() {
	}
}
