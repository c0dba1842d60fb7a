/*
 * Base for layouts of an atom group: subclasses place atoms in local 2D coordinates and fill
 * per-atom lists of weighted angle candidates, and sample turns these into one randomized choice
 * per atom. Atoms are addressed by position through indexMap, and coords, candidates and
 * chosenAngles share those positions. Call computeLayout before sample, and sample before reading
 * transformed coordinates, chosen angles or scale; penalizeAngle, applyStretch and addPenalty
 * adjust the current sample until the next sample resets them.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Random;

import javax.vecmath.Point2f;

public abstract class LayoutBase {
	/**
	 * Maps each atom to its position; a duplicate atom ends up mapped to its last position.
	 */
	private final HashMap indexMap;
	protected final ArrayList atoms = new ArrayList();
	protected final Point2f[] coords;
	protected final ArrayList candidates;
	private boolean flipped;
	private Point2f[] transformedCoords;
	private ArrayList chosenAngles;
	private double penalty;
	private double scale = 1.0D;
	protected boolean sampleWeighted;

	public LayoutBase(ArrayList atoms) {
		this.atoms.addAll(atoms);
		this.coords = new Point2f[atoms.size()];
		this.indexMap = new HashMap(this.coords.length);
		this.candidates = new ArrayList(this.coords.length);

		for (int i = 0; i < this.coords.length; ++i) {
			this.coords[i] = new Point2f();
			this.indexMap.put(atoms.get(i), Integer.valueOf(i));
			this.candidates.add(new ArrayList());
		}

	}

	public final ArrayList getAtoms() {
		return this.atoms;
	}

	public final void computeLayout() {
		// placeAtoms runs first because assignAngles may read coords, as ZigzagLayout does.
		this.placeAtoms();
		this.assignAngles();
	}

	protected abstract void placeAtoms();

	protected abstract void assignAngles();

	public final void sample(Random random) {
		this.penalty = 0.0D;
		this.scale = 1.0D;
		// Works on a fresh copy, so mirroring never alters coords and each sample starts from the
		// unflipped layout.
		this.transformedCoords = new Point2f[this.coords.length];

		for (int i = 0; i < this.coords.length; ++i) {
			this.transformedCoords[i] = new Point2f(this.coords[i]);
		}

		this.chosenAngles = new ArrayList();
		WeightedAngles weighted;
		double threshold;
		int i;
		int i1;
		if (this.sampleWeighted) {
			// one weighted pick on the first atom's candidates selects the same candidate index for every atom
			ArrayList angles;
			// Every candidate list must hold at least as many entries as list 0. Weights 1.0 and
			// 0.1 give cumulative [1.0, 1.1]; a target of 1.05 passes 1.0 and picks index 1.
			float[] cumulative = new float[(angles = (ArrayList) this.candidates.get(0)).size()];

			for (i = 0; i < angles.size(); ++i) {
				cumulative[i] =
						(i > 0 ? cumulative[i - 1] : 0.0F) + ((WeightedAngles) angles.get(i)).getWeight();
			}

			float target = random.nextFloat() * cumulative[cumulative.length - 1];
			i = 0;

			for (i1 = 0; i1 < cumulative.length; ++i1) {
				if (target < cumulative[i1]) {
					i = i1;
					break;
				}
			}

			for (i1 = 0; i1 < this.candidates.size(); ++i1) {
				weighted = ((WeightedAngles) ((ArrayList) this.candidates.get(i1)).get(i));
				this.chosenAngles.add(weighted.shuffledCopy());
			}
		} else {
			candidateLoop:
			for (i1 = 0; i1 < this.candidates.size(); ++i1) {
				ArrayList angles;
				// null keeps positions aligned; getAngleFor then returns null and getScale treats
				// it as weight 1.
				if ((angles = (ArrayList) this.candidates.get(i1)).isEmpty()) {
					this.chosenAngles.add((Object) null);
				} else if (angles.size() == 1) {
					// Each chosen set is a shuffled copy, so pickAngle consuming it leaves the
					// candidate templates intact for later samples.
					this.chosenAngles.add(((WeightedAngles) angles.get(0)).shuffledCopy());
				} else {
					float[] cumulative = new float[angles.size()];

					for (i = 0; i < angles.size(); ++i) {
						cumulative[i] =
								(i > 0 ? cumulative[i - 1] : 0.0F) + ((WeightedAngles) angles.get(i)).getWeight();
					}

					threshold = (double) (random.nextFloat() * cumulative[cumulative.length - 1]);

					for (i = 0; i < cumulative.length; ++i) {
						if (threshold < cumulative[i]) {
							this.chosenAngles.add(((WeightedAngles) angles.get(i)).shuffledCopy());
							continue candidateLoop;
						}
					}
				}
			}
		}

		// optional mirror: negate x coordinates and reflect the chosen angles
		if (this.flipped = random.nextBoolean()) {
			Point2f[] points;
			int count = (points = this.transformedCoords).length;

			for (i1 = 0; i1 < count; ++i1) {
				Point2f point = points[i1];
				Point2f alias = point;
				// Mirrors the layout across the y axis.
				point.x = -point.x;
			}

			Iterator iter = this.chosenAngles.iterator();

			while (iter.hasNext()) {
				double[] values;
				if ((weighted = (WeightedAngles) iter.next()) != null) {
					for (i = 0; i < weighted.getAngles().length; ++i) {
						values = weighted.getAngles();
						// Reflection maps θ to π − θ to match the negated x, editing the copy's
						// array in place: π/3 becomes 2π/3.
						values[i] = -values[i];
						weighted.getAngles()[i] += Math.PI;
					}
				}
			}
		}

	}

	public final float getScale() {
		WeightedAngles first;
		// Multiplies the accumulated factors by the weight of the first atom's chosen set, or by 1
		// when that atom has none.
		return (float) this.scale * ((first = (WeightedAngles) this.chosenAngles.get(0)) == null ? 1.0F
				: first.getWeight());
	}

	public final void penalizeAngle(double angle) {
		// The factor falls linearly from 1 at angle 0 to 0 at ±π/2; π/4 halves the scale.
		angle = (Math.PI / 2D - Math.abs(angle)) / (Math.PI / 2D);
		this.scale *= angle;
	}

	public final void applyStretch(float stretch) {
		// Stretch 1 leaves the scale unchanged; stretch 2 multiplies it by 2/3 and stretch 4 by 0.
		this.scale *= (double) (1.0F - (stretch - 1.0F) / 3.0F);
	}

	protected final Point2f coordOf(Atom3 atom) {
		// The atom must belong to this layout (see hasAtom); otherwise unboxing the missing index
		// throws NullPointerException, here and in the other lookups below.
		return this.coords[((Integer) this.indexMap.get(atom)).intValue()];
	}

	protected final void setCoord(Atom3 atom, float x, float y) {
		this.coords[((Integer) this.indexMap.get(atom)).intValue()].set(x, y);
	}

	public final Point2f[] getTransformedCoords() {
		return this.transformedCoords;
	}

	public final Point2f getTransformedCoord(Atom3 atom) {
		return this.transformedCoords[((Integer) this.indexMap.get(atom)).intValue()];
	}

	public final WeightedAngles getAngleFor(Atom3 atom) {
		return (WeightedAngles) this.chosenAngles.get(((Integer) this.indexMap.get(atom)).intValue());
	}

	public final boolean hasAtom(Atom3 atom) {
		return this.indexMap.containsKey(atom);
	}

	public final void addPenalty(double amount) {
		this.penalty += amount;
	}

	public final double getPenalty() {
		return this.penalty;
	}
}
