package unnamed;

/**
 * The elemental analysis format, which this program lists but does not read or write; it holds
 * the format's reference, known here only by the format's name. Its constructor is private, so
 * {@link FileFormat} reports no reader for it.
 */
public final class ElFormat {
	public static final Citation citation = new Citation(ReferenceType.WEBSITE);

	static {
		citation.setTitle("Elemental Analysis");
	}

	private ElFormat() {
	}
}
