package unnamed;

import javax.measure.Measure;

/**
 * A measured element property (electronegativity, ionic radius) with its reference.
 */
public final class Quantity extends Descriptor {

	public Quantity(Measure measure, Reference reference) {
		super(measure, reference);
	}

	public static Quantity empty() {
		return new Quantity(null, null);
	}
}
