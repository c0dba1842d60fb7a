/*
 * Computes a molar heat of vaporization in kJ/mol by adding each group's vaporization contribution
 * to a fixed base of 53.88, storing the sum in value.
 */
package unnamed;

import java.util.ArrayList;

import javax.measure.unit.SI;
import javax.measure.unit.Unit;

public final class HeatOfVaporizationProperty extends PropertyCache {

      private static final Unit unit = SI.KILO(SI.JOULE).divide(SI.MOLE);

	public HeatOfVaporizationProperty() {
            super(unit);
	}

        @Override
	protected final void computeValue() {
            // An empty groups list leaves the result at exactly 53.88.
            value = 53.88f;
            for (Group group : (ArrayList<Group>) groups) {
                value += group.getHeatOfVaporizationContribution();
            }

        }
}
