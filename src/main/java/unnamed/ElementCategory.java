package unnamed;

/**
 * Chemical series of an element, as coloured in the periodic table.
 */
public enum ElementCategory {
	ALKALI_METAL, ALKALINE_EARTH_METAL, TRANSITION_METAL, LANTHANIDE, ACTINIDE, OTHER_METAL, METALLOID,
	OTHER_NON_METAL, HALOGEN, NOBLE_GAS, UNKNOWN
}
