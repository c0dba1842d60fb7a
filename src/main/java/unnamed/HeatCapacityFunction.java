/*
 * Computes a molar heat capacity in J/(mol·K) as a cubic in the temperature field, whose four
 * coefficients are each a fixed offset plus the sum of every group's matching coefficient.
 */
package unnamed;

import java.util.ArrayList;

import javax.measure.unit.SI;
import javax.measure.unit.Unit;

public final class HeatCapacityFunction extends PropertyCache {
        
      private static final Unit unit = SI.JOULE.divide(SI.MOLE).divide(SI.KELVIN);
      
      private float temperature = 298.0f;
      
      private HeatCapacityFunction(float temperature) {
          super(unit);
      }

	public HeatCapacityFunction() {
            this(298.0f);
	}

        @Override
	protected final void computeValue() {
	    float k0, k1, k2, k3;
            k0 = k1 = k2 = k3 = 0;
            // Each group must return at least four coefficients; indexes 0 to 3 feed k0 to k3 in
            // order.
            for (Group group : (ArrayList<Group>) groups) {
                k0 += group.getHeatCapacityCoefficients()[0];
                k1 += group.getHeatCapacityCoefficients()[1];
                k2 += group.getHeatCapacityCoefficients()[2];
                k3 += group.getHeatCapacityCoefficients()[3];
            }
            // cubic polynomial in the temperature
            value = k0 - 37.93f;
            // With no groups at 298 K the terms give about -37.93 + 62.58 - 34.72 + 5.45, roughly
            // -4.62.
            value += (k1 + 0.21f) * temperature;
            value += (k2 - 0.000391f) * (float)Math.pow(temperature, 2.0);
            value += (k3 + 2.06e-07f) * (float)Math.pow(temperature, 3.0);
	}
}
