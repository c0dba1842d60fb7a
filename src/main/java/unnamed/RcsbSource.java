package unnamed;

/**
 * The reference for the RCSB Protein Data Bank's web services.
 */
public final class RcsbSource {
	public static final Reference reference = new Reference(ReferenceType.WEBSITE);

	static {
		reference.setTitle("RCSB PDB Web Services");
		reference.setPublisher("RCSB Protein Data Bank");
		reference.setUrl("https://www.rcsb.org/docs/programmatic-access/web-services-overview");
	}

	private RcsbSource() {
	}
}
