package unnamed;

import java.awt.geom.Point2D;
import java.util.ArrayList;

import javax.vecmath.Point2f;

/**
 * An undoable edit that grows a chain of atoms and bonds from the anchor. nodes and bonds hold
 * only the entities this action creates. Atoms and bonds already in the document are reused but
 * never added to them, so restore() removes nothing that existed before.
 */
public final class ChainAction extends Perspective {

	private final ArrayList nodes;
	private final ArrayList bonds;
	private final Atom3 anchor;

	private final CurveMode mode;

	private int length;

	public ChainAction(EditorApp mediator, Atom3 anchor, int length) {
		super(mediator);
		this.nodes = new ArrayList();
		this.bonds = new ArrayList();
		this.anchor = anchor;
		mode = CurveMode.CARBON;
		this.length = length;

		
		new ImageFileDialogs();
		double[] angles = ImageFileDialogs.nodeAngles(anchor);
		double angle = ImageFileDialogs.dominantAngles(angles)[0];

		boolean alternate = false;
		// With no bonds at the anchor, π/6 minus the π/6 adjustment below leaves 0, so the chain
		// runs along +x.
		if (angles.length == 0) {
			// If there's a completely isolated atom, build the chain to the
			// right
			angle = Math.PI / 6;
		} else if (angles.length == 1) {
			// If there's a limited valence, build the chain away from the
			// single fixed bond

			if (!GeometryUtil.inRange(angle, 0, Math.PI / 2)
					&& !GeometryUtil.inRange(angle, Math.PI, 3 * Math.PI / 2)) {
				// Outside the first and third quadrants the direction turns by 60 degrees. Inside
				// them the direction is kept and the zigzag starts on the other side.
				angle += (Math.PI / 3);
			} else {
				alternate = true;
			}
		}

		// Adjust overall angle for "zigzag" structure
		angle -= Math.PI / 6;

		Atom3 previous = anchor;
		for (int t = 0; t < length; t++) {
			// "Zigzag" carbon chains have a constant 120 degree angle between
			// bonds
			// (each bond is tilted 30 degrees from the overall direction)
			double t1 = (Math.PI / 6);
			if (alternate) {
				t1 = -(Math.PI / 6);
			}
			// Odd steps flip the tilt, so with angle 0 the bonds point at +30, -30, +30 degrees
			// and so on.
			if ((t & 1) == 1) {
				t1 = -t1;
			}

			// Coordinates for the next node
			float cx = previous.getCoordinates().x
					+ (Preferences.bondsLength.value * (float) Math
							.cos(angle + t1));
			// The y offset is subtracted, so positive angles point toward smaller y.
			float cy = previous.getCoordinates().y
					- (Preferences.bondsLength.value * (float) Math
							.sin(angle + t1));

			Atom3 next = null;
			// Only an atom at exactly the computed float coordinates is reused; if several match,
			// the last one wins.
			for (Atom3 n : (ArrayList<Atom3>) app.getDocument().getAtoms()) {
				if (n.getCoordinates().x == cx
						&& n.getCoordinates().y == cy) {
					next = n;
				}
			}

			if (next == null) {
				// Create and link the next atom
				next = new DrawableAtom(cx, cy);
				nodes.add(next);
			}

			// Create and link the next bond if necessary
			DrawableBond arc = null;
			for (DrawableBond b : (ArrayList<DrawableBond>) app.getDocument().getBonds()) {
				if (b.isConnectedTo(next) && b.isConnectedTo(previous)) {
					arc =b;
				}
			}
			if (arc == null) {
				arc = new DrawableBond(previous, next);
				bonds.add(arc);
			}

			// Prepare for next iteration
			previous = next;
		}
	}

	/**
	 * Builds the chain along the list from computeChainPoints, clearing the selection first.
	 * Entries of that list are resolved to atoms in place while linking.
	 */
	public ChainAction(EditorApp mediator, Atom3 anchor,
			Point2f last, ArrayList shape, boolean shiftPressed) {
		super(mediator);

		app.getUndoManager().resetSelection(false);
		
		this.nodes = new ArrayList();
		this.bonds = new ArrayList();
		this.anchor = anchor;
		mode = mediator.getStyleSettings().getChainSettings().getMode();

		ArrayList shape2 = computeChainPoints(mediator, anchor, last, shape);

		// Create atoms and bonds as necessary
		if (mode == CurveMode.FISHER) {
			// Fisher shapes hold the anchor plus three entries per step, less two for the last
			// step. 3 steps give 8 entries, and 8 / 3 + 1 = 3.
			length = shape2.size() / 3 + 1;

			// Link the first node to the anchor atom, then iterate over
			// and link each triple that forms a straddle peak
			if (shape2.size() > 1) {
				linkNode(anchor, shape2, 1);
			}
			// Each group links a spine atom to its two side points and to the next spine point.
			// The entry at i is already an atom, resolved by the earlier linkNode call for i.
			for (int i = 1; i < shape2.size() - 1; i += 3) {
				Atom3 vertex = (Atom3) shape2.get(i);

				linkNode(vertex, shape2, i + 1);
				linkNode(vertex, shape2, i + 2);
				linkNode(vertex, shape2, i + 3);
			}
		} else {
			// Start by linking the first node to the anchor, then iterate
			// over all the other nodes to link them in a single chain
			length = (shape2.size() - 1);
			for (int i = 1; i < shape2.size(); i++) {
				linkNode((Atom3) shape2.get(i - 1), shape2, i);
			}
		}

		// -10 marks atoms created during construction for the bond lookup in linkNode. It is reset
		// once every link is made.
		for (Atom3 n : (ArrayList<Atom3>)nodes) {
			n.setIndex(-1);
		}
	}

	/**
	 * Resolves the entry at shape.get(at) and links it to previous with a
	 * bond unless such a bond already exists. An Integer entry is the index
	 * of another entry in shape, a Point2f becomes a new atom, and an atom is
	 * used as it is.
	 * 
	 * @param previous
	 *            The atom to link from
	 * @param shape
	 *            The chain shape, updated in place with the resolved atoms
	 * @param at
	 *            The index of the entry to link to
	 */
	private void linkNode(Atom3 previous, ArrayList shape, int at) {
		// Resolve the entry at the given index into the entity it refers
		// to, and use the resulting point as the next point on which to base
		// any new entities
		Object dup2 = shape.get(at);
		Atom3 next = null;

		// Resolve shape pointers until a valid trail to an entity is
		// exhausted
		while (dup2 instanceof Integer) {
			// Integer entries only point to earlier indices, so the walk ends. The atom found is
			// written back and its index set to -1, so the bond lookup below searches the
			// document.
			dup2 = shape.get(((Integer) dup2).intValue());
			if (dup2 instanceof Atom3) {
				shape.remove(at);
				shape.add(at, dup2);

				((Atom3) dup2).setIndex(-1);
			}
		}

		if (dup2 instanceof Point2f) {
			Point2f j = (Point2f) dup2;
			next = new DrawableAtom(j.x, j.y);
			next.setIndex(-10);

			shape.remove(at);
			shape.add(at, next);

			nodes.add(next);
		} else if (dup2 instanceof Atom3) {
			next = (Atom3) dup2;
		}

		DrawableBond arc = null;

		// When neither end has index -1, no existing bond is looked for.
		if (next.getIndex() != -1 && previous.getIndex() != -1) {
			arc = null;
		} else {
			for (DrawableBond bond : (ArrayList<DrawableBond>)app.getDocument().getBonds()) {
				if (bond.isConnectedTo(previous) && bond.isConnectedTo(next)) {
					arc = bond;
				}
			}
		}

		// In random mode, also reuse a bond this action has already created
		if (mode == CurveMode.RANDOM && arc == null && (next.getIndex() == -1
				|| previous.getIndex() == -1)) {
			// A freehand path may pass between the same two points twice; without this a second
			// bond between them would be created.
			for (DrawableBond j : (ArrayList<DrawableBond>)bonds) {
				if (j.isConnectedTo(previous) && j.isConnectedTo(next)) {
					arc = j;
				}
			}
		}

		// Create the bond if necessary
		if (arc == null) {
			arc = new DrawableBond(previous, next);
			bonds.add(arc);
		}
	}

	@Override
	public final void apply() {
		// Atoms are added before the bonds are registered with them.
		app.getDocument().getAtoms().addAll(nodes);
		app.getDocument().getBonds().addAll(bonds);

		if (anchor != null && anchor.getModel() != null) {
			anchor.getModel().getAtoms().addAll(nodes);
			anchor.getModel().getBonds().addAll(bonds);
		}
		for (Bond2 j : (ArrayList<Bond2>)bonds) {
			j.registerWithAtoms();
		}

		// Empty molecules are removed last, walking backwards so a removal does not shift indices
		// still to be visited.
		for (int i = app.getDocument().getMolecules().size() - 1; i >= 0; i--) {
			if (((Molecule3) app.getDocument().getMolecules().get(i)).isEmpty()) {
				app.getDocument().getMolecules().remove(i);
			}
		}
	}

	@Override
	public final String describe() {
		return "Added a " + mode.toString().toLowerCase() + " chain of length "
				+ length;
	}

	@Override
	public final void restore() {
		for (Bond2 j : (ArrayList<Bond2>)bonds) {
			j.unregisterFromAtoms();
		}
		app.getDocument().getAtoms().removeAll(nodes);
		app.getDocument().getBonds().removeAll(bonds);

		if (anchor != null && anchor.getModel() != null) {
			anchor.getModel().getBonds().removeAll(bonds);
			anchor.getModel().getAtoms().removeAll(nodes);

			// A split anchor molecule is replaced in the document by its pieces.
			if (anchor.getModel().isSplit()) {
				app.getDocument().getMolecules()
						.remove(anchor.getModel());
				app.getDocument().getMolecules()
						.addAll(anchor.getModel().getSplitPieces());
			}
		}
	}

	// //////////////////
	// Utility Methods, used to generate shapes or to support the other methods

	public static ArrayList computeChainPoints(
			EditorApp mediator, Atom3 anchor,
			Point2f last, ArrayList shape) {
		// Returns a list whose entry 0 is the anchor. Later entries are Point2f positions, Integer
		// indices of earlier entries (random mode only) and existing atoms snapped by
		// auto-connect. In random mode a null shape gives an empty list.
		mediator.getUndoManager().resetSelection(false);
		ArrayList shape2 = new ArrayList();

		
		// Generate an overall shape for the chain
		if (mediator.getStyleSettings().getChainSettings().getMode() == CurveMode.RANDOM) {
			if (shape != null) {
				shape2.add(anchor);

				// Starting at 1 puts shape[j] at index j of the result, which keeps the Integer
				// indices valid; shape[0] is replaced by the anchor.
				for (int j = 1; j < shape.size(); j++) {
					Point2f i = (Point2f) shape.get(j);

					// If an identical point already exists, link the new
					// instance to it instead of duplicating it
					int creator = -1;
					for (int k = 0; k < j; k++) {
						// Only earlier points are compared, so every index points backward.
						if (i.distance((Point2f) shape.get(k)) < 0.1) {
							creator = k;
							break;
						}
					}

					// Either link or duplicate the new point, as indicated
					shape2.add(creator == -1 ? (Object) i : Integer
							.valueOf(creator));
				}
			}
		} else {
			// Build the shape outward from the anchor point according to the
			// clicked location
			Point2f base = anchor.getPosition2D();
			shape2.add(anchor);

			// Otherwise, recreate the shape from the bounds and length
			double angle = (Math.PI * 2)
					- GeometryUtil.angleOf(base, last, 0, false);
			// Number of whole bonds that reach the click. A zigzag bond advances only cos 30° ≈
			// 0.866 of its length. At distance 104 with bond length 30, carbon gives 104 / 25.98 →
			// 4 bonds, and other modes give 104 / 30 → 3.
			int t = (int) (Point2D.distance(anchor.getCoordinates().x, anchor
					.getCoordinates().y, last.x, last.y) / (Preferences.bondsLength.value * (mediator
					.getStyleSettings().getChainSettings().getMode() == CurveMode.CARBON ? Math.cos(Math.PI / 6) : 1)));

			float cx = base.x;
			float cy = base.y;

			if (mediator.getStyleSettings().getChainSettings().getMode() == CurveMode.CARBON) {
				// Generate points which would form a "carbon" chain
				// Initially determine the preferred inclination of the bonds
				boolean invert = ((int) (Math.round(angle / (Math.PI / 24)) % 2)) == 1;
				if (invert) {
					angle -= (Math.PI / 24);
				}

				if (mediator.getStyleSettings().getChainSettings().isAlternating()) {
					invert = !invert;
				}

				// Generate the alternating bonds
				for (int j = 0; j < t; j++) {
					// Figure out which direction to incline this bond
					double dbond = Math.PI / 6 * (invert ? 1 : -1);
					if ((j & 1) == 1) {
						dbond = -dbond;
					}

					// Step one bond length in the inclined direction
					cx += Preferences.bondsLength.value * Math.cos(angle + dbond);
					cy += Preferences.bondsLength.value * Math.sin(angle + dbond);

					shape2.add(new Point2f(cx, cy));
					base.x = cx;
					base.y = cy;
				}
			} else {
				// Build other styles of curves (fisher, normal lines)
				for (int j = 0; j < t; j++) {
					cx += Preferences.bondsLength.value * Math.cos(angle);
					cy += Preferences.bondsLength.value * Math.sin(angle);

					shape2.add(new Point2f(cx, cy));

					if (j != t - 1) {
						float cxa = cx + Preferences.bondsLength.value
								* (float) Math.cos(angle + (Math.PI / 2));
						float cya = cy + Preferences.bondsLength.value
								* (float) Math.sin(angle + (Math.PI / 2));
						float cxb = cx - Preferences.bondsLength.value
								* (float) Math.cos(angle + (Math.PI / 2));
						float cyb = cy - Preferences.bondsLength.value
								* (float) Math.sin(angle + (Math.PI / 2));

						// Add two vertices forming the canon of the peak
						shape2.add(new Point2f(cxa, cya));
						shape2.add(new Point2f(cxb, cyb));
					}

					base.x = cx;
					base.y = cy;
				}
			}
		}

		// Each existing atom takes the place of the nearest Point2f within the cutoff and is
		// marked snapped. Only Point2f entries qualify, so the anchor, Integer entries and already
		// snapped positions are never taken twice.
		if (Preferences.drawingAutoConnect.value) {
			// Snap the chain to existing nodes if possible
			for (Atom3 j : (ArrayList<Atom3>) mediator.getDocument().getAtoms()) {
				// Grab all points within the auto-connect cutoff
				ArrayList targets = new ArrayList();

				for (int k = 0; k < shape2.size(); k++) {
					Object i = shape2.get(k);
					if (i instanceof Point2f) {
						Point2f target = (Point2f) i;
						if (j.getPosition2D().distance(target) < Preferences.autoConnectCutoff.value) {
							targets.add(Integer.valueOf(k));
						}
					}
				}

				int nearest = -1;
				for (int c : (ArrayList<Integer>)targets) {

					// Strict less-than keeps the earliest index on ties.
					if (nearest == -1
							|| j.getPosition2D().distance(
									(Point2f) shape2.get(c)) < j
									.getPosition2D().distance(
											(Point2f) shape2.get(nearest))) {
						nearest = c;
					}
				}

				if (nearest != -1) {
					shape2.remove(nearest);
					shape2.add(nearest, j);

					j.setIndex(-1);
				}
			}
		}

		return shape2;
	}

	/**
	 * True when the action creates no atom and no bond, e.g. when every position and bond along
	 * the chain already existed.
	 */
	public final boolean isEmpty() {
		return nodes.isEmpty() && bonds.isEmpty();
	}
}
