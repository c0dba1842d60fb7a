/*
 * Computes a molar volume in cm³/mol by adding each group's volume contribution to a fixed base of
 * 17.5, storing the sum in value.
 */
package unnamed;

import java.util.ArrayList;

import javax.measure.unit.SI;
import javax.measure.unit.Unit;

public final class MolarVolumeProperty extends PropertyCache {

      private static final Unit unit = SI.CENTIMETER.pow(3).divide(SI.MOLE);

	public MolarVolumeProperty() {
            super(unit);
	}

        @Override
	protected final void computeValue() {
            // An empty groups list leaves the result at exactly 17.5.
            value = 17.5f;
            for (Group group : (ArrayList<Group>) groups) {
                value += group.getVolumeContribution();
            }
	}
}
