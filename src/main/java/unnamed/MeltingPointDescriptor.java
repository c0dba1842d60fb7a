package unnamed;

import java.util.ArrayList;

import javax.measure.unit.SI;

/**
 * Normal freezing point by the Joback method: 122.5 K plus the group contributions.
 */
public final class MeltingPointDescriptor extends PropertyCache {

	public MeltingPointDescriptor() {
		super(SI.KELVIN);
	}

	@Override
	protected final void computeValue() {
		value = 122.5f;
		for (Group group : (ArrayList<Group>) groups) {
			value += group.getMeltingPointContribution();
		}
	}
}
