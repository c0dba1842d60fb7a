/*
 * Pairs one ring atom with the fused groups it lies in; RingSystemFinder fills the group list.
 */
package unnamed;

import java.util.ArrayList;

public final class AtomSite {
	private final Atom3 atom;
	private final ArrayList groups;
	
	public AtomSite(final Atom3 atom) {
		groups = new ArrayList();
		this.atom = atom;
	}
	
	public final Atom3 getAtom() {
		return atom;
	}
	
	public final ArrayList getGroups() {
		return groups;
	}
}
