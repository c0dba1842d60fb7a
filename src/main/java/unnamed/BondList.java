/*
 * Keeps a molecule's bonds in an ArrayList whose overridden add, set, remove and clear methods
 * call requestLayout on the owner before the ordinary list change.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;

/**
 * The bonds of a molecule. Any change asks the molecule to perceive its rings again on the next layout.
 */
public final class BondList extends ArrayList {

	private final Molecule3 owner;

	public BondList(Molecule3 owner) {
		this.owner = owner;
	}

	/**
	 * Called before each insertion or replacement; the bond argument itself is unused.
	 */
	private void adopt(Object bond) {
		owner.requestLayout();
	}

	@Override
	public boolean add(Object bond) {
		adopt(bond);
		return super.add(bond);
	}

	@Override
	public void add(int index, Object bond) {
		adopt(bond);
		super.add(index, bond);
	}

	@Override
	public boolean addAll(Collection bonds) {
		// One request per incoming bond, so an empty collection triggers none.
		for (Object bond : bonds) adopt(bond);
		return super.addAll(bonds);
	}

	@Override
	public Object set(int index, Object bond) {
		adopt(bond);
		return super.set(index, bond);
	}

	@Override
	public Object remove(int index) {
		owner.requestLayout();
		return super.remove(index);
	}

	@Override
	public boolean remove(Object bond) {
		// The request is made even when the bond is absent and the list is unchanged.
		owner.requestLayout();
		return super.remove(bond);
	}

	@Override
	public boolean removeAll(Collection bonds) {
		owner.requestLayout();
		return super.removeAll(bonds);
	}

	@Override
	public void clear() {
		owner.requestLayout();
		super.clear();
	}
}
