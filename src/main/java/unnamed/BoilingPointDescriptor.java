package unnamed;

import java.util.ArrayList;

import javax.measure.unit.SI;

/**
 * Normal boiling point by the Joback method: 198 K plus the group contributions.
 */
public final class BoilingPointDescriptor extends PropertyCache {

	public BoilingPointDescriptor() {
		super(SI.KELVIN);
	}

	/** The boiling point of a molecule with the given groups, computed at once. */
	public BoilingPointDescriptor(Molecule3 molecule, ArrayList groups) {
		this();
		compute(molecule, groups);
	}

	@Override
	protected final void computeValue() {
		value = 198f;
		for (Group group : (ArrayList<Group>) groups) {
			value += group.getBoilingPointContribution();
		}
	}
}
