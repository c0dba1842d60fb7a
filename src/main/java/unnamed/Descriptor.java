package unnamed;

import javax.measure.Measure;

/**
 * A measured value with its unit and the reference it was taken from; an empty one has neither.
 * Callers read the measure under several names.
 */
public class Descriptor {

	private final Measure measure;
	private final Reference reference;

	public Descriptor(Measure measure, Reference reference) {
		this.measure = measure;
		this.reference = reference;
	}

	public static Descriptor empty() {
		return new Descriptor(null, null);
	}

	public final Measure getMeasure() { return measure; }
	public final Measure value() { return measure; }
	public final Measure getQuantity() { return measure; }
	public final Measure getValueHolder() { return measure; }
	public final Measure getDisplay() { return measure; }
	public final Measure getRawValue() { return measure; }
	public final Measure getEntry() { return measure; }
	public final Measure getProperty() { return measure; }
	public final Measure getDescriptor() { return measure; }
	public final Measure get() { return measure; }
	public final Measure getAmount() { return measure; }
	public final Measure getCurrent() { return measure; }
	public final Reference getReference() { return reference; }

	@Override
	public String toString() {
		return measure == null ? "" : measure.getValue() + " " + measure.getUnit();
	}
}
