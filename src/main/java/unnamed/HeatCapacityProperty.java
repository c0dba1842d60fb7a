/*
 * Computes a heat-capacity value, with the unit set to kJ/mol, by adding each group's
 * heat-capacity contribution to a fixed base of 15.3.
 */
package unnamed;

import java.util.ArrayList;

import javax.measure.unit.SI;
import javax.measure.unit.Unit;

public final class HeatCapacityProperty extends PropertyCache {

      private static final Unit unit = SI.KILO(SI.JOULE).divide(SI.MOLE);

	public HeatCapacityProperty() {
            super(unit);
	}

        @Override
	protected final void computeValue() {
            // An empty groups list leaves the result at exactly 15.3.
            value = 15.3f;
            for (Group group : (ArrayList<Group>) groups) {
                value += group.getHeatCapacityContribution();
            }
	}
}
