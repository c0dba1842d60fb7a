/*
 * Computes a molar enthalpy in kJ/mol by adding each group's enthalpy contribution to a fixed base
 * of 68.29, storing the sum in the inherited value field.
 */
package unnamed;

import java.util.ArrayList;

import javax.measure.unit.SI;
import javax.measure.unit.Unit;

public final class EnthalpyProperty extends PropertyCache {

      private static final Unit unit = SI.KILO(SI.JOULE).divide(SI.MOLE);

	public EnthalpyProperty() {
            super(unit);
	}

        @Override
	protected final void computeValue() {
            // An empty groups list leaves the result at exactly 68.29.
            value = 68.29f;
            for (Group group : (ArrayList<Group>) groups) {
                value += group.getEnthalpyContribution();
            }
	}
}
