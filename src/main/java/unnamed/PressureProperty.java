/*
 * Computes a pressure in bar: it adds 0.113 plus 0.0032 for each atom and each counted hydrogen,
 * subtracts every group's pressure contribution, then takes the inverse square.
 */
package unnamed;

import java.util.ArrayList;

import javax.measure.unit.NonSI;
import javax.measure.unit.Unit;

public final class PressureProperty extends PropertyCache {

      private static final Unit unit = NonSI.BAR;

	public PressureProperty() {
            super(unit);
	}

        @Override
	protected final void computeValue() {
            int n = 0;
            for (Atom3 atom : (ArrayList<Atom3>) molecule.getAtoms()) {
                n += atom.getHydrogenCount();
            }
            value += 0.113 + 0.0032 * (molecule.getAtoms().size() + n);
            for (Group group : (ArrayList<Group>) groups) {
                value -= group.getPressureContribution();
            }

            // A sum of 0.2 gives 1/0.04 = 25; a sum of exactly zero gives infinity.
            value = (float)Math.pow(value, -2.0);
	}
}
