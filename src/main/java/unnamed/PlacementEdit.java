package unnamed;

import java.util.ArrayList;

/**
 * Puts down the ring that the ring tool previews at a point: fused onto the pressed bond, grown
 * from the pressed atom, or free from a new atom. Arbitrary rings take their size from the distance
 * to the point; a crown ring of a size divisible by three gets an oxygen on every third vertex.
 */
public final class PlacementEdit extends Perspective {

	private final ArrayList nodes = new ArrayList();
	private final ArrayList bonds = new ArrayList();
	private final Molecule3 model;
	private final float[][] matrix;

	public PlacementEdit(final EditorApp app, final float x, final float y, final boolean shift, final boolean alt) {
		super(app);
		final EditState es = app.getDocument().getEditState();
		final AbstractEditMode tool = app.getTools().getActiveTool();
		final RingType style = tool instanceof AngleTool ? ((AngleTool) tool).getRingStyle() : RingType.CYCLOHEXANE;
		this.matrix = ringAt(es.primary, style, x, y);
		Atom3 anchor = null;
		final ArrayList ring = new ArrayList();
		int existing = -1;
		if (es.primary instanceof DrawableBond) {
			ring.add(((DrawableBond) es.primary).getBeginAtom());
			ring.add(((DrawableBond) es.primary).getEndAtom());
			anchor = (Atom3) ring.get(0);
			existing = 0;
		} else if (es.primary instanceof DrawableAtom) {
			anchor = (Atom3) es.primary;
			ring.add(anchor);
			if (!app.getDocument().getAtoms().contains(anchor)) {
				this.nodes.add(anchor);
			}
		}
		this.model = anchor == null ? null : anchor.getModel();
		if (this.matrix == null) {
			return;
		}
		final boolean crown = style == RingType.ARBITRARY_CROWN && this.matrix.length % 3 == 0;
		for (int k = ring.size(); k < this.matrix.length; k++) {
			final DrawableAtom atom = crown && k % 3 == 2 ? new DrawableAtom(Element3.OXYGEN.getSymbol(), this.matrix[k][0], this.matrix[k][1])
					: new DrawableAtom(this.matrix[k][0], this.matrix[k][1]);
			ring.add(atom);
			this.nodes.add(atom);
		}
		final int n = ring.size();
		for (int i = 0; i < n; i++) {
			if (i == existing) {
				continue;
			}
			// Unsaturated rings get double bonds on alternate new edges, as RingAction draws them.
			final boolean isDouble = !style.isSaturated() && i % 2 == 1 && i < n - n % 2;
			this.bonds.add(new DrawableBond((DrawableAtom) ring.get(i), (DrawableAtom) ring.get((i + 1) % n), isDouble ? BondType.DOUBLE : BondType.SINGLE));
		}
	}

	/**
	 * The ring's vertices as {x, y} rows, starting at the pressed atom or at the pressed bond's
	 * two atoms; null without a pressed atom or bond.
	 */
	static float[][] ringAt(final Drawable primary, final RingType style, final float x, final float y) {
		final float bondLength = Preferences.bondsLength.value;
		if (primary instanceof DrawableBond) {
			final DrawableBond bond = (DrawableBond) primary;
			final float ax = bond.getBeginAtom().getCoordinates().x, ay = bond.getBeginAtom().getCoordinates().y;
			final float bx = bond.getEndAtom().getCoordinates().x, by = bond.getEndAtom().getCoordinates().y;
			final double length = Math.hypot(bx - ax, by - ay);
			final double mx = (ax + bx) / 2.0, my = (ay + by) / 2.0;
			// The ring lies on the side of the bond where the point is.
			double nx = -(by - ay) / length, ny = (bx - ax) / length;
			if ((x - mx) * nx + (y - my) * ny < 0) {
				nx = -nx;
				ny = -ny;
			}
			final int size = style.getSize() > 0 ? style.getSize() : arbitrarySize(Math.PI / Math.atan(length / Math.max(Math.hypot(x - mx, y - my), 1e-3)));
			final double apothem = length / (2 * Math.tan(Math.PI / size));
			final double radius = length / (2 * Math.sin(Math.PI / size));
			final double cx = mx + apothem * nx, cy = my + apothem * ny;
			final double start = Math.atan2(ay - cy, ax - cx);
			double step = 2 * Math.PI / size;
			// Walk round from the begin atom in the direction that reaches the end atom first.
			if (Math.hypot(cx + radius * Math.cos(start + step) - bx, cy + radius * Math.sin(start + step) - by) > length / 2) {
				step = -step;
			}
			final float[][] m = new float[size][];
			for (int k = 0; k < size; k++) {
				m[k] = new float[] { (float) (cx + radius * Math.cos(start + k * step)), (float) (cy + radius * Math.sin(start + k * step)) };
			}
			m[0] = new float[] { ax, ay };
			m[1] = new float[] { bx, by };
			return m;
		}
		if (primary instanceof DrawableAtom) {
			final float ax = ((DrawableAtom) primary).getCoordinates().x, ay = ((DrawableAtom) primary).getCoordinates().y;
			final double distance = Math.hypot(x - ax, y - ay);
			// Without a direction from the atom the ring grows to the right.
			final double direction = distance < 1e-3 ? 0 : Math.atan2(y - ay, x - ax);
			final int size = style.getSize() > 0 ? style.getSize() : arbitrarySize(Math.PI / Math.asin(Math.min(1.0, bondLength / Math.max(distance, bondLength))));
			final double radius = bondLength / (2 * Math.sin(Math.PI / size));
			final double cx = ax + radius * Math.cos(direction), cy = ay + radius * Math.sin(direction);
			final float[][] m = new float[size][];
			for (int k = 0; k < size; k++) {
				final double a = direction + Math.PI + k * 2 * Math.PI / size;
				m[k] = new float[] { (float) (cx + radius * Math.cos(a)), (float) (cy + radius * Math.sin(a)) };
			}
			m[0] = new float[] { ax, ay };
			return m;
		}
		return null;
	}

	private static int arbitrarySize(final double size) {
		return (int) Math.max(3, Math.min(99, Math.round(size)));
	}

	/** True when there is no ring to put down. */
	public final boolean isBlocked() {
		return this.matrix == null || this.matrix.length < 3;
	}

	@Override
	public final void apply() {
		this.app.getDocument().getAtoms().addAll(this.nodes);
		this.app.getDocument().getBonds().addAll(this.bonds);
		if (this.model != null) {
			this.model.getAtoms().addAll(this.nodes);
			this.model.getBonds().addAll(this.bonds);
		} else {
			final DrawableMolecule ring = new DrawableMolecule(new ArrayList(this.nodes), new ArrayList(this.bonds));
			ring.ownAtoms();
			this.app.getDocument().getMolecules().add(ring);
		}
		for (final Object bond : this.bonds) {
			((Bond2) bond).registerWithAtoms();
		}
	}

	@Override
	public final void restore() {
		for (final Object bond : this.bonds) {
			((Bond2) bond).unregisterFromAtoms();
		}
		this.app.getDocument().getAtoms().removeAll(this.nodes);
		this.app.getDocument().getBonds().removeAll(this.bonds);
		if (this.model != null) {
			this.model.getAtoms().removeAll(this.nodes);
			this.model.getBonds().removeAll(this.bonds);
		} else if (!this.nodes.isEmpty()) {
			this.app.getDocument().getMolecules().remove(((Atom3) this.nodes.get(0)).getModel());
		}
	}

	@Override
	public final String describe() {
		return "Added a " + (this.matrix == null ? 0 : this.matrix.length) + "-membered ring";
	}
}
