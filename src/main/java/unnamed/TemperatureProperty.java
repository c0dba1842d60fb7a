/*
 * Computes a temperature in kelvin by dividing the boiling point from BoilingPointDescriptor by
 * 0.584 + 0.965·s - s², where s is the sum of the group temperature contributions.
 */
package unnamed;

import java.util.ArrayList;

import javax.measure.unit.SI;
import javax.measure.unit.Unit;

public final class TemperatureProperty extends PropertyCache {

      private static final Unit unit = SI.KELVIN;

	public TemperatureProperty() {
            super(unit);
	}

        @Override
	protected final void computeValue() {
            float dividend = 0;
            for (Group group : (ArrayList<Group>) groups) {
                dividend += group.getTemperatureContribution();
            }
            // The factor is the reciprocal of the quadratic, so multiplying by it divides; with s
            // = 0 it is 1/0.584, about 1.712.
            float divisor = (float)Math.pow(0.584 + 0.965 * dividend - Math.pow(dividend, 2.0), -1.0);
            float nb = new BoilingPointDescriptor(molecule, groups).getValue();
            value = nb * divisor;
	}
}
