package unnamed;

/**
 * Maps each BondMultiplicity ordinal to a case number from 1 to 4, with others 0. A missing
 * constant leaves its slot at 0.
 */
final class EnumOrdinalMap {
    static final int[] $SwitchMap$unnamed$BondMultiplicity = new int[BondType2.valuesArray().length];

    static {
        try {
            $SwitchMap$unnamed$BondMultiplicity[BondType2.RESONANCE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$BondMultiplicity[BondType2.QUADRUPLE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$BondMultiplicity[BondType2.TRIPLE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$BondMultiplicity[BondType2.DOUBLE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
    }
}
