package unnamed;

import java.util.ArrayList;

import javax.measure.unit.SI;

/**
 * Liquid dynamic viscosity at 298 K by the Joback method: M exp((sum a - 597.82) / T + sum b -
 * 11.202), with M the molar mass in g/mol.
 */
public final class ViscosityDescriptor extends PropertyCache {

	private static final float TEMPERATURE = 298f;

	public ViscosityDescriptor() {
		super(SI.PASCAL.times(SI.SECOND));
	}

	@Override
	protected final void computeValue() {
		float a = 0, b = 0;
		for (Group group : (ArrayList<Group>) groups) {
			a += group.getViscosityContributionA();
			b += group.getViscosityContributionB();
		}
		double mass = 0;
		double hydrogen = Element3.HYDROGEN.getAtomicWeight().getMeasure().getValue().doubleValue();
		for (Object o : molecule.getAtoms()) {
			Atom3 atom = (Atom3) o;
			Element3 element = ElementTable.elements.get(atom.getSymbol());
			if (element == null || element.getAtomicWeight().getMeasure() == null) {
				value = Float.NaN;
				return;
			}
			mass += element.getAtomicWeight().getMeasure().getValue().doubleValue() + atom.getImplicitHydrogens() * hydrogen;
		}
		value = (float) (mass * Math.exp((a - 597.82) / TEMPERATURE + b - 11.202));
	}
}
