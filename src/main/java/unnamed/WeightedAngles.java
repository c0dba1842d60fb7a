/*
 * Weighted set of angles, each optionally tied to an AtomPredicate, that LayoutBase samples by
 * weight before handing out one angle per pickAngle call.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;

public final class WeightedAngles {
	private final float weight;
	private final double[] angles;
	private final AtomPredicate[] conditions;
	private ArrayList order;

	public WeightedAngles(float weight, int count) {
		this.weight = weight;
		this.angles = new double[count];
		this.conditions = new AtomPredicate[count];
	}

	public final void setAngle(int index, double angle) {
		this.angles[index] = angle;
	}

	public final void setAngleWithCondition(int index, double angle, AtomPredicate condition) {
		this.angles[index] = angle;
		this.conditions[index] = condition;
	}

	public final float getWeight() {
		return this.weight;
	}

	/**
	 * Returns the live array, which LayoutBase edits in place when mirroring.
	 */
	public final double[] getAngles() {
		return this.angles;
	}

	public final WeightedAngles shuffledCopy() {
		WeightedAngles copy;
		(copy = new WeightedAngles(this.weight, this.angles.length)).order = new ArrayList(this.angles.length);

		// Each copy gets its own arrays and a random hand-out order, so picks on it leave the
		// template untouched.
		for (int i = 0; i < this.angles.length; ++i) {
			copy.angles[i] = this.angles[i];
			copy.conditions[i] = this.conditions[i];
			copy.order.add(Integer.valueOf(i));
		}

		Collections.shuffle(copy.order);
		return copy;
	}

	// takes the first unused angle whose condition accepts the atom, else the next unused one
	public final double pickAngle(Atom3 atom) {
		int i;
		// Only a copy from shuffledCopy has an order; conditions are tested only when slot 0 has
		// one, each pick removes its index so no angle repeats, and more calls than angles throw
		// IndexOutOfBoundsException.
		if (this.conditions[0] != null) {
			for (i = this.order.size() - 1; i >= 0; --i) {
				int j;
				if (this.conditions[j = ((Integer) this.order.get(i)).intValue()].matches(atom)) {
					this.order.remove(i);
					return this.angles[j];
				}
			}
		}

		i = ((Integer) this.order.remove(this.order.size() - 1)).intValue();
		return this.angles[i];
	}
}
