/*
 * Fills a six-slot int table once, when the class is first loaded, after OrdinalRefs.initialize
 * has run. A slot whose field read fails keeps Java's default 0, and every slot that is set gets a
 * value from 1 to 6, so 0 marks an absent field.
 */
package unnamed;

final class OrdinalMap
{
    static final int[] ordinals;
    
    static
    {
        OrdinalRefs.initialize();
        ordinals = new int[6];
        // each field is read so that a missing one is skipped through NoSuchFieldError
        try {
            final int stateA = OrdinalRefs.STATE_A;
            OrdinalMap.ordinals[0] = 1;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            final int stateB = OrdinalRefs.STATE_B;
            OrdinalMap.ordinals[1] = 2;
        }
        catch (NoSuchFieldError noSuchFieldError2) {}
        try {
            final int stateC = OrdinalRefs.STATE_C;
            OrdinalMap.ordinals[2] = 3;
        }
        catch (NoSuchFieldError noSuchFieldError3) {}
        // Slots and values do not follow the field order: STATE_F fills slot 5 with 4, while
        // STATE_D and STATE_E fill slots 3 and 4 with 5 and 6.
        try {
            final int stateF = OrdinalRefs.STATE_F;
            OrdinalMap.ordinals[5] = 4;
        }
        catch (NoSuchFieldError noSuchFieldError4) {}
        try {
            final int stateD = OrdinalRefs.STATE_D;
            OrdinalMap.ordinals[3] = 5;
        }
        catch (NoSuchFieldError noSuchFieldError5) {}
        try {
            final int stateE = OrdinalRefs.STATE_E;
            OrdinalMap.ordinals[4] = 6;
        }
        catch (NoSuchFieldError noSuchFieldError6) {}
    }
}
