/*
 * Computes a molar free energy in kJ/mol by adding each group's free-energy contribution to a
 * fixed base of -0.88, storing the sum in the inherited value field.
 */
package unnamed;

import java.util.ArrayList;

import javax.measure.unit.SI;
import javax.measure.unit.Unit;

public final class FreeEnergyProperty extends PropertyCache {

      private static final Unit unit = SI.KILO(SI.JOULE).divide(SI.MOLE);

	public FreeEnergyProperty() {
            super(unit);
	}

        @Override
	protected final void computeValue() {
            // An empty groups list leaves the result at exactly -0.88.
            value = -0.88f;
            for (Group group : (ArrayList<Group>) groups) {
                value += group.getFreeEnergyContribution();
            }
	}
}
