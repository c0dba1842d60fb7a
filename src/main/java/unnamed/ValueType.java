/*
 * Lists the value types a TypedVariable can show before its name.
 */
package unnamed;

public enum ValueType
{
	Array,
	Object,
	Number,
	Integer,
	Function,
	String,
	Boolean,
	Color,
	Event,
	Context,
	Molecule,
	Shape,
	Spectrum,
	VisualSpecifications,
	PeriodicCell
}
