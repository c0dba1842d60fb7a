package unnamed;

import java.util.ArrayList;

/**
 * Builds a ring of the given type on an atom (sharing that atom) or on a bond (fused on the side
 * with fewer neighbours). Unsaturated types get alternating double bonds on the new bonds.
 */
public final class RingAction extends Perspective {

	private final ArrayList nodes = new ArrayList();
	private final ArrayList bonds = new ArrayList();
	private final Atom3 anchor;
	private final RingType type;

	public RingAction(EditorApp mediator, Atom3 atom, RingType type) {
		super(mediator);
		this.anchor = atom;
		this.type = type;
		int n = type.getSize();
		float length = Preferences.bondsLength.value;
		double radius = length / (2 * Math.sin(Math.PI / n));
		// The ring's centre lies in the widest gap between the atom's bonds.
		double[] angles = ImageFileDialogs.nodeAngles(atom);
		double direction = angles.length == 0 ? 0 : ImageFileDialogs.dominantAngles(angles)[0];
		float cx = atom.getCoordinates().x + (float) (radius * Math.cos(direction));
		float cy = atom.getCoordinates().y - (float) (radius * Math.sin(direction));
		ArrayList ring = new ArrayList();
		ring.add(atom);
		for (int k = 1; k < n; k++) {
			double a = direction + Math.PI + k * 2 * Math.PI / n;
			ring.add(atomAt(cx + (float) (radius * Math.cos(a)), cy - (float) (radius * Math.sin(a))));
		}
		link(ring, -1);
	}

	public RingAction(EditorApp mediator, DrawableBond bond, RingType type) {
		super(mediator);
		Atom3 a = bond.getAtom1();
		Atom3 b = bond.getAtom2();
		this.anchor = a;
		this.type = type;
		int n = type.getSize();
		float ax = a.getCoordinates().x, ay = a.getCoordinates().y;
		float bx = b.getCoordinates().x, by = b.getCoordinates().y;
		double length = Math.hypot(bx - ax, by - ay);
		double apothem = length / (2 * Math.tan(Math.PI / n));
		double radius = length / (2 * Math.sin(Math.PI / n));
		// Unit normal of the bond; the ring goes to the side away from the other neighbours.
		double nx = -(by - ay) / length, ny = (bx - ax) / length;
		double side = 0;
		for (Atom3 end : new Atom3[] { a, b }) {
			for (Object o : end.getBonds()) {
				Atom3 other = opposite((Bond2) o, end);
				if (other != a && other != b) {
					side += (other.getCoordinates().x - (ax + bx) / 2) * nx + (other.getCoordinates().y - (ay + by) / 2) * ny;
				}
			}
		}
		if (side > 0) {
			nx = -nx;
			ny = -ny;
		}
		double cx = (ax + bx) / 2 + apothem * nx, cy = (ay + by) / 2 + apothem * ny;
		double start = Math.atan2(ay - cy, ax - cx);
		double step = 2 * Math.PI / n;
		// Walk round from a in the direction that reaches b first.
		if (Math.abs(Math.hypot(cx + radius * Math.cos(start + step) - bx, cy + radius * Math.sin(start + step) - by)) > length / 2) {
			step = -step;
		}
		ArrayList ring = new ArrayList();
		ring.add(a);
		ring.add(b);
		for (int k = 2; k < n; k++) {
			ring.add(atomAt((float) (cx + radius * Math.cos(start + k * step)), (float) (cy + radius * Math.sin(start + k * step))));
		}
		link(ring, 0);
	}

	private static Atom3 opposite(Bond2 bond, Atom3 atom) {
		return bond.getAtom1() == atom ? bond.getAtom2() : bond.getAtom1();
	}

	/** An atom of the document at this point, or a new one. */
	private Atom3 atomAt(float x, float y) {
		for (Atom3 atom : (ArrayList<Atom3>) app.getDocument().getAtoms()) {
			if (Math.abs(atom.getCoordinates().x - x) < 0.01f && Math.abs(atom.getCoordinates().y - y) < 0.01f) {
				return atom;
			}
		}
		Atom3 atom = new DrawableAtom(x, y);
		nodes.add(atom);
		return atom;
	}

	/** Bonds each ring atom to the next, skipping the existing edge; odd edges are double when unsaturated. */
	private void link(ArrayList ring, int existing) {
		int n = ring.size();
		for (int i = 0; i < n; i++) {
			if (i == existing) {
				continue;
			}
			Atom3 from = (Atom3) ring.get(i);
			Atom3 to = (Atom3) ring.get((i + 1) % n);
			boolean bonded = false;
			for (Object o : from.getBonds()) {
				bonded |= opposite((Bond2) o, from) == to;
			}
			if (!bonded) {
				boolean isDouble = !type.isSaturated() && i % 2 == 1 && i < n - n % 2;
				bonds.add(new DrawableBond(from, to, isDouble ? BondType.DOUBLE : BondType.SINGLE));
			}
		}
	}

	@Override
	public final void apply() {
		app.getDocument().getAtoms().addAll(nodes);
		app.getDocument().getBonds().addAll(bonds);
		if (anchor.getModel() != null) {
			anchor.getModel().getAtoms().addAll(nodes);
			anchor.getModel().getBonds().addAll(bonds);
		}
		for (Bond2 bond : (ArrayList<Bond2>) bonds) {
			bond.registerWithAtoms();
		}
	}

	@Override
	public final void restore() {
		for (Bond2 bond : (ArrayList<Bond2>) bonds) {
			bond.unregisterFromAtoms();
		}
		app.getDocument().getAtoms().removeAll(nodes);
		app.getDocument().getBonds().removeAll(bonds);
		if (anchor.getModel() != null) {
			anchor.getModel().getAtoms().removeAll(nodes);
			anchor.getModel().getBonds().removeAll(bonds);
		}
	}

	@Override
	public final String describe() {
		return "Added a " + type.getLabel() + " ring";
	}
}
