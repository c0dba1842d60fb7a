package unnamed;

/**
 * The Maestro file format, which this program lists but does not read or write; it holds the
 * format's reference. Its constructor is private, so a lookup by name finds no reader in it.
 */
public final class SchrodingerMaestroFormat {
	public static final Citation citation = new Citation(ReferenceType.WEBSITE);

	static {
		citation.setTitle("Maestro");
		citation.setPublisher("Schr\u00f6dinger, LLC");
	}

	private SchrodingerMaestroFormat() {
	}
}
