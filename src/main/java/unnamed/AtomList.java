package unnamed;

import java.util.ArrayList;
import java.util.Collection;

/**
 * The atoms of a molecule. An atom added here that belongs to no molecule yet gets this one as its
 * model, so a molecule that only wraps another's atoms leaves them their own; any change asks the
 * molecule to perceive its rings again on the next layout.
 */
public final class AtomList extends ArrayList {

	private final Molecule3 owner;

	public AtomList(Molecule3 owner) {
		this.owner = owner;
	}

	private void adopt(Object atom) {
		if (atom instanceof Atom3 && ((Atom3) atom).getModel() == null) ((Atom3) atom).setModel(owner);
		owner.requestLayout();
	}

	@Override
	public boolean add(Object atom) {
		adopt(atom);
		return super.add(atom);
	}

	@Override
	public void add(int index, Object atom) {
		adopt(atom);
		super.add(index, atom);
	}

	@Override
	public boolean addAll(Collection atoms) {
		for (Object atom : atoms) adopt(atom);
		return super.addAll(atoms);
	}

	@Override
	public Object set(int index, Object atom) {
		adopt(atom);
		return super.set(index, atom);
	}

	@Override
	public Object remove(int index) {
		owner.requestLayout();
		return super.remove(index);
	}

	@Override
	public boolean remove(Object atom) {
		owner.requestLayout();
		return super.remove(atom);
	}

	@Override
	public boolean removeAll(Collection atoms) {
		owner.requestLayout();
		return super.removeAll(atoms);
	}

	@Override
	public void clear() {
		owner.requestLayout();
		super.clear();
	}
}
