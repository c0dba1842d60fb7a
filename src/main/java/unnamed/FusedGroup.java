/*
 * Holds a set of rings linked through shared bonds, the sites lying on them, and a mark flag that
 * RingSystemFinder sets when it merges groups.
 */
package unnamed;

import java.util.ArrayList;

public final class FusedGroup {
	private final ArrayList rings;
	final ArrayList sites;
	private RingSystem ringSystem;
	private boolean marked;
	
	public FusedGroup(final ArrayList rings) {
		sites = new ArrayList();
		this.rings = rings;
	}
	
	public final ArrayList getRings() {
		return this.rings;
	}
	
	public final ArrayList getSites() {
		return this.sites;
	}
	
	public final RingSystem getRingSystem() {
		// Built once on first request and then reused.
		if (ringSystem == null) {
			ringSystem = new RingSystem(this.rings);
		}
		return ringSystem;
	}
	
	public final boolean isMarked() {
		return marked;
	}
	
	public final void setMarked(final boolean b) {
		marked = b;
	}
}
