/*
 * Finds atoms where separate ring clusters meet, and groups rings that are joined by shared bonds.
 * The constructor does all the work: it gathers the distinct atoms and bonds of the given rings,
 * makes a site for each atom passing isRingCandidate, splits the rings into connected groups, and
 * links each site to every group holding one of its rings. mergeGroups can be called afterwards to
 * fuse single-ring groups that share sites. Sites and groups are returned as the live lists.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public final class RingSystemFinder {
	private final ArrayList rings;
	private final ArrayList sites;
	private final ArrayList groups;
	/**
	 * Distinct ring atoms, built lazily by collectAtoms and cached; null until first needed.
	 */
	private ArrayList atoms;
	/**
	 * Distinct ring bonds, gathered once in buildGroups.
	 */
	private ArrayList bonds;
	
	/**
	 * Empty rings leave both sites and groups empty.
	 */
	public RingSystemFinder(final ArrayList rings) {
		sites = new ArrayList();
		groups = new ArrayList();
		this.rings = rings;
		if (!rings.isEmpty()) {
			buildGroups();
		}
	}
	
	/**
	 * Keeps first-seen order; the contains check makes it quadratic in atom count.
	 */
	private ArrayList collectAtoms() {
		if (atoms == null) {
			atoms = new ArrayList();
			final Iterator iterator = rings.iterator();
			while (iterator.hasNext()) {
				final Ring ring = (Ring)iterator.next();
				final Iterator iterator2 = ring.getAtoms().iterator();
				while (iterator2.hasNext()) {
					final Atom3 atom = (Atom3)iterator2.next();
					if (!atoms.contains(atom)) {
						atoms.add(atom);
					}
				}
			}
		}
		return atoms;
	}
	
	private void buildGroups() {
		this.collectAtoms();
		if (this.bonds == null) {
			this.bonds = new ArrayList();
			final Iterator iterator = this.rings.iterator();
			while (iterator.hasNext()) {
				final Ring ring = (Ring)iterator.next();
				final Iterator iterator2 = ring.getBonds().iterator();
				while (iterator2.hasNext()) {
					final Bond2 bond = (Bond2)iterator2.next();
					if (!this.bonds.contains(bond)) {
						this.bonds.add(bond);
					}
				}
			}
		}
		final ArrayList<Bond2> list = this.bonds;
		final Iterator<Atom3> iterator3 = atoms.iterator();
		while (iterator3.hasNext()) {
			final Atom3 atom = iterator3.next();
			if (this.isRingCandidate(atom)) {
				this.sites.add(new AtomSite(atom));
			}
		}
		// With no candidate atoms no groups are built at all.
		if (this.sites.isEmpty()) {
			return;
		}
		// split the rings into groups connected through shared bonds
		final ArrayList list2 = new ArrayList(this.rings);
		while (!list2.isEmpty()) {
			// Breadth-first search from the last remaining ring: a bond's marks are used as the
			// rings on that bond, so any ring sharing a bond joins this group and is dropped from
			// the remaining list.
			final Ring ring2 = (Ring)list2.remove(list2.size() - 1);
			final ArrayList<Ring> list3 = new ArrayList<Ring>();
			list3.add(ring2);
			final LinkedQueue linkedQueue = new LinkedQueue();
			linkedQueue.offer(ring2);
			while (!linkedQueue.isEmpty()) {
				final Ring ring3 = (Ring)linkedQueue.remove();
				final Iterator<Bond2> iterator4 = ring3.getBonds().iterator();
				while (iterator4.hasNext()) {
					final Iterator<Ring> iterator5 = iterator4.next().getMarks().iterator();
					while (iterator5.hasNext()) {
						final Ring ring4 = iterator5.next();
						if (ring4 != ring3 && !list3.contains(ring4)) {
							list2.remove(ring4);
							list3.add(ring4);
							linkedQueue.offer(ring4);
						}
					}
				}
			}
			this.groups.add(new FusedGroup(list3));
		}
		// A site joins a group once if any of the group's rings contains its atom; the break
		// prevents duplicate entries from several rings.
		final Iterator iterator6 = this.groups.iterator();
		while (iterator6.hasNext()) {
			final FusedGroup fusedGroup = (FusedGroup)iterator6.next();
			final Iterator iterator7 = this.sites.iterator();
			while (iterator7.hasNext()) {
				final AtomSite atomSite = (AtomSite)iterator7.next();
				final Iterator iterator8 = fusedGroup.getRings().iterator();
				while (iterator8.hasNext()) {
					final Ring ring5 = (Ring)iterator8.next();
					if (ring5.getAtoms().contains(atomSite.getAtom())) {
						fusedGroup.getSites().add(atomSite);
						atomSite.getGroups().add(fusedGroup);
						break;
					}
				}
			}
		}
	}
	
	public final boolean hasSites() {
		return !this.sites.isEmpty();
	}
	
	// true when the rings around the atom do not all connect to each other through bonds
	public final boolean isRingCandidate(final Atom3 atom3) {
		// Fewer than four bonds never qualifies.
		if (atom3.getBonds().size() < 4) {
			return false;
		}
		final LinkedQueue linkedQueue = new LinkedQueue();
		// Only rings whose atoms all lie among the finder's rings are considered.
		final ArrayList<Ring> list = new ArrayList<Ring>(atom3.getStereoMarks());
		int i = list.size() - 1;
		while (i >= 0) {
			if (!this.collectAtoms().containsAll(list.get(i).getAtoms())) {
				list.remove(i);
			}
			--i;
		}
		if (list.isEmpty()) {
			return false;
		}
		// Searches from the first ring over rings that share a bond and contain this atom. With
		// four bonds in two rings that meet only at this atom, the search reaches 1 of 2 rings, so
		// the result is true.
		final ArrayList<Ring> list2 = new ArrayList<Ring>();
		final Ring ring = list.get(0);
		linkedQueue.offer(ring);
		list2.add(ring);
		while (!linkedQueue.isEmpty()) {
			final Ring ring2 = (Ring)linkedQueue.remove();
			final Iterator<Bond2> iterator = ring2.getBonds().iterator();
			while (iterator.hasNext()) {
				final Iterator<Ring> iterator2 = iterator.next().getMarks().iterator();
				while (iterator2.hasNext()) {
					final Ring ring3 = iterator2.next();
					if (ring3 != ring2 && !list2.contains(ring3) && ring3.getAtoms().contains(atom3)) {
						list2.add(ring3);
						linkedQueue.offer(ring3);
					}
				}
			}
		}
		return list2.size() < list.size();
	}
	
	/**
	 * Matches by identity; returns null when the atom has no site, including after mergeGroups
	 * removes it.
	 */
	public final AtomSite findSite(final Atom3 atom3) {
		final Iterator<AtomSite> iterator = this.sites.iterator();
		while (iterator.hasNext()) {
			final AtomSite atomSite = iterator.next();
			if (atomSite.getAtom() == atom3) {
				return atomSite;
			}
		}
		return null;
	}
	
	// merges single-ring groups that share sites into one group
	public final void mergeGroups() {
		// Only groups with exactly one ring are candidates, so larger groups are never merged.
		final ArrayList<FusedGroup> list = new ArrayList<FusedGroup>(this.groups);
		int i = list.size() - 1;
		while (i >= 0) {
			if (list.get(i).getRings().size() > 1) {
				list.remove(i);
			}
			--i;
		}
		// Each round grows a cluster from the last candidate and rescans until no remaining
		// candidate shares a site with any member, so shared sites are followed transitively.
		while (!list.isEmpty()) {
			final ArrayList<FusedGroup> list2 = new ArrayList<FusedGroup>();
			list2.add(list.remove(list.size() - 1));
			boolean b = true;
			while (b) {
				b = false;
				for (int j = list.size() - 1; j >= 0; --j) {
					final FusedGroup fusedGroup = list.get(j);
					boolean b2 = false;
					final Iterator<FusedGroup> iterator = list2.iterator();
				search:
					while (iterator.hasNext()) {
						final Iterator<AtomSite> iterator2 = iterator.next().getSites().iterator();
						while (iterator2.hasNext()) {
							if (fusedGroup.getSites().contains(iterator2.next())) {
								b2 = true;
								break search;
							}
						}
					}
					if (!b2) {
						continue;
					}
					list2.add(list.remove(j));
					b = true;
				}
			}
			// A lone group is left unchanged and unmarked.
			if (list2.size() == 1) {
				continue;
			}
			// The first group absorbs the others' sites (without duplicates) and their rings, is
			// marked, and every site's reference to an absorbed group is redirected to it.
			final FusedGroup fusedGroup2 = list2.get(0);
			fusedGroup2.setMarked(true);
			for (int k = 1; k < list2.size(); ++k) {
				final FusedGroup fusedGroup3 = list2.get(k);
				for (final AtomSite atomSite : (ArrayList<AtomSite>)fusedGroup3.getSites()) {
					if (!fusedGroup2.getSites().contains(atomSite)) {
						fusedGroup2.sites.add(atomSite);
					}
				}
				fusedGroup2.getRings().addAll(fusedGroup3.getRings());
				this.groups.remove(fusedGroup3);
				for (final AtomSite next : (ArrayList<AtomSite>)this.sites) {
					if (next.getGroups().contains(fusedGroup3)) {
						next.getGroups().remove(fusedGroup3);
						if (next.getGroups().contains(fusedGroup2)) {
							continue;
						}
						next.getGroups().add(fusedGroup2);
					}
				}
			}
			// Sites whose groups all lie in the cluster are removed from both lists. If A and B
			// share site s, s is left with groups [A], which the cluster contains, so s goes.
			int l = fusedGroup2.getSites().size() - 1;
			while (l >= 0) {
				final AtomSite atomSite2 = (AtomSite)fusedGroup2.getSites().get(l);
				if (list2.containsAll(atomSite2.getGroups())) {
					this.sites.remove(atomSite2);
					fusedGroup2.getSites().remove(atomSite2);
				}
				--l;
			}
		}
	}
	
	public final ArrayList getSites() {
		return this.sites;
	}
	
	public final ArrayList getGroups() {
		return this.groups;
	}
}
