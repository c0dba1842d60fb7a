package unnamed;

/**
 * Maps each BondMultiplicity ordinal to a case number from 1 to 4, with others 0. A missing
 * constant leaves its slot at 0.
 */
final class EnumOrdinalMap {
    static final int[] $SwitchMap$unnamed$BondMultiplicity = new int[BondType.valuesArray().length];

    static {
        try {
            $SwitchMap$unnamed$BondMultiplicity[BondType.RESONANCE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$BondMultiplicity[BondType.QUADRUPLE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$BondMultiplicity[BondType.TRIPLE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$BondMultiplicity[BondType.DOUBLE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
    }
}
