package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Random;

import javax.vecmath.Point2f;

/**
 * Builds one candidate arrangement of a molecule from its layout fragments. Each call samples
 * every fragment, places the first fragment of each connected part, and joins the others along
 * the bonds between fragments: the bond leaves its placed atom along a sampled direction and the
 * next fragment is turned so that its own sampled direction points back along that bond.
 * Connected parts are set side by side along x.
 */
public final class CandidateLayouts {

	private final DrawableMolecule mol;
	private final FragmentDecomposer decomposer;
	private final Random random = new Random();
	private boolean flexible;

	public CandidateLayouts(DrawableMolecule mol, FragmentDecomposer decomposer) {
		this.mol = mol;
		this.decomposer = decomposer;
	}

	/**
	 * When true, bonds leaving atoms marked as flexible by the clash check are turned by a random
	 * angle of up to 30 degrees, and their fragment's scale is penalized for it.
	 */
	public final void setFlexible(boolean flexible) {
		this.flexible = flexible;
	}

	/**
	 * Returns one sampled arrangement, indexed like the molecule's atom list.
	 */
	public final Point2f[] computeLayout() {
		ArrayList atoms = this.mol.getAtoms();
		HashMap<DrawableAtom, LayoutBase> atomToFragment = this.decomposer.getAtomToFragment();
		HashMap<Object, Integer> index = new HashMap(atoms.size());
		for (int i = 0; i < atoms.size(); ++i) {
			index.put(atoms.get(i), Integer.valueOf(i));
		}
		for (LayoutBase fragment : this.decomposer.getFragments()) {
			fragment.sample(this.random);
		}
		HashMap<LayoutBase, Double> rotations = new HashMap();
		HashMap<Atom3, Integer> used = new HashMap();
		Point2f[] placed = new Point2f[atoms.size()];
		float length = Preferences.bondsLength.value;
		float offsetX = 0.0F;

		for (int i = 0; i < atoms.size(); ++i) {
			if (placed[i] != null) {
				continue;
			}
			LinkedList<Atom3> queue = new LinkedList();
			Atom3 root = (Atom3) atoms.get(i);
			LayoutBase rootFragment = atomToFragment.get(root);
			if (rootFragment == null) {
				placed[i] = new Point2f();
				queue.add(root);
			} else {
				rotations.put(rootFragment, Double.valueOf(0.0D));
				this.placeFragment(rootFragment, root, new Point2f(), 0.0D, index, placed, queue);
			}
			ArrayList<Integer> component = new ArrayList();
			while (!queue.isEmpty()) {
				Atom3 atom = queue.removeFirst();
				int from = index.get(atom).intValue();
				component.add(Integer.valueOf(from));
				for (Object o : atom.getBonds()) {
					Atom3 other = ((Bond2) o).getOtherAtom(atom);
					Integer to = index.get(other);
					if (to == null || placed[to.intValue()] != null) {
						continue;
					}
					double direction = this.direction(atom, other, atomToFragment, rotations, used, index, placed);
					Point2f position = new Point2f((float) (placed[from].x + length * Math.cos(direction)),
							(float) (placed[from].y - length * Math.sin(direction)));
					LayoutBase fragment = atomToFragment.get(other);
					if (fragment == null || rotations.containsKey(fragment)) {
						placed[to.intValue()] = position;
						queue.add(other);
						continue;
					}
					WeightedAngles back = fragment.getAngleFor(other);
					double backAngle = back == null || !this.hasAngleLeft(other, back, used) ? 0.0D
							: this.pick(other, atom, back, used);
					double rotation = direction + Math.PI - backAngle;
					rotations.put(fragment, Double.valueOf(rotation));
					this.placeFragment(fragment, other, position, rotation, index, placed, queue);
				}
			}
			// shift this connected part to the right of the ones before it
			float minX = Float.POSITIVE_INFINITY;
			float maxX = Float.NEGATIVE_INFINITY;
			for (Integer k : component) {
				minX = Math.min(minX, placed[k.intValue()].x);
				maxX = Math.max(maxX, placed[k.intValue()].x);
			}
			for (Integer k : component) {
				placed[k.intValue()].x += offsetX - minX;
			}
			offsetX += maxX - minX + 2.0F * length;
		}
		return placed;
	}

	/**
	 * Places a fragment turned by rotation about its anchor atom, with the anchor at position.
	 */
	private void placeFragment(LayoutBase fragment, Atom3 anchor, Point2f position, double rotation,
			HashMap<Object, Integer> index, Point2f[] placed, LinkedList<Atom3> queue) {
		Point2f origin = fragment.getTransformedCoord(anchor);
		double cos = Math.cos(rotation);
		double sin = Math.sin(rotation);
		for (Object o : fragment.getAtoms()) {
			Integer k = index.get(o);
			if (k == null || placed[k.intValue()] != null) {
				continue;
			}
			Point2f p = fragment.getTransformedCoord((Atom3) o);
			double dx = p.x - origin.x;
			double dy = p.y - origin.y;
			placed[k.intValue()] = new Point2f((float) (position.x + dx * cos + dy * sin),
					(float) (position.y - dx * sin + dy * cos));
			queue.add((Atom3) o);
		}
	}

	/**
	 * The direction of the bond from a placed atom to its next neighbour: the atom's next sampled
	 * angle, turned with its fragment, else the middle of the widest gap between its placed bonds.
	 */
	private double direction(Atom3 atom, Atom3 next, HashMap<DrawableAtom, LayoutBase> atomToFragment,
			HashMap<LayoutBase, Double> rotations, HashMap<Atom3, Integer> used, HashMap<Object, Integer> index,
			Point2f[] placed) {
		LayoutBase fragment = atomToFragment.get(atom);
		WeightedAngles angles = fragment == null ? null : fragment.getAngleFor(atom);
		double direction;
		if (angles != null && this.hasAngleLeft(atom, angles, used)) {
			Double rotation = rotations.get(fragment);
			direction = this.pick(atom, next, angles, used) + (rotation == null ? 0.0D : rotation.doubleValue());
		} else {
			direction = freeDirection(atom, index, placed);
		}
		if (this.flexible && atom.getProperties().containsKey("halvorsen_sample_flexible")) {
			double turn = (this.random.nextDouble() - 0.5D) * Math.PI / 3.0D;
			direction += turn;
			if (fragment != null) {
				fragment.penalizeAngle(turn);
			}
		}
		return direction;
	}

	private boolean hasAngleLeft(Atom3 atom, WeightedAngles angles, HashMap<Atom3, Integer> used) {
		Integer count = used.get(atom);
		return (count == null ? 0 : count.intValue()) < angles.getAngles().length;
	}

	private double pick(Atom3 atom, Atom3 next, WeightedAngles angles, HashMap<Atom3, Integer> used) {
		Integer count = used.get(atom);
		used.put(atom, Integer.valueOf(count == null ? 1 : count.intValue() + 1));
		return angles.pickAngle(next);
	}

	private static double freeDirection(Atom3 atom, HashMap<Object, Integer> index, Point2f[] placed) {
		Point2f center = placed[index.get(atom).intValue()];
		ArrayList<Double> taken = new ArrayList();
		for (Object o : atom.getBonds()) {
			Integer k = index.get(((Bond2) o).getOtherAtom(atom));
			if (k != null && placed[k.intValue()] != null) {
				Point2f p = placed[k.intValue()];
				taken.add(Double.valueOf(Math.atan2(center.y - p.y, p.x - center.x)));
			}
		}
		if (taken.isEmpty()) {
			return 0.0D;
		}
		if (taken.size() == 1) {
			// 120 degrees from the one bond already drawn
			return taken.get(0).doubleValue() + 2.0D * Math.PI / 3.0D;
		}
		java.util.Collections.sort(taken);
		double best = 0.0D;
		double bestGap = -1.0D;
		for (int i = 0; i < taken.size(); ++i) {
			double a = taken.get(i).doubleValue();
			double b = i + 1 < taken.size() ? taken.get(i + 1).doubleValue() : taken.get(0).doubleValue() + 2.0D * Math.PI;
			if (b - a > bestGap) {
				bestGap = b - a;
				best = a + (b - a) / 2.0D;
			}
		}
		return best;
	}
}
