/*
 * Holds two lookup tables indexed by enum ordinal, one for Element3 constants and one for
 * FunctionalGroup constants. Each table maps a handful of constants to case numbers 1 to 11 and
 * leaves every other slot at 0. Each slot is found through ordinal() while this class initializes,
 * so code that branches on these numbers keeps working if constants are reordered. Each assignment
 * sits in its own try block, so a missing constant raises NoSuchFieldError, leaves just its slot
 * at 0, and the remaining entries are still filled.
 */
package unnamed;

/* synthetic */ final class FunctionalGroupSwitchMaps {
    /* synthetic */ static final int[] $SwitchMap$unnamed$FunctionalGroup;
    /* synthetic */ static final int[] $SwitchMap$unnamed$Element = new int[Element3.valuesCopy().length];
    static {
        try {
            // Element numbering runs NITROGEN 1, SILICON 2, GERMANIUM 3, TIN 4, LEAD 5, OXYGEN 6,
            // SULFUR 7, SELENIUM 8, TELLURIUM 9, BISMUTH 10 and MERCURY 11. Any other element,
            // including carbon, reads as 0.
            FunctionalGroupSwitchMaps.$SwitchMap$unnamed$Element[Element3.NITROGEN.ordinal()] = 1;
        }
        catch (NoSuchFieldError noSuchFieldError) {}

        try {
            FunctionalGroupSwitchMaps.$SwitchMap$unnamed$Element[Element3.SILICON.ordinal()] = 2;
        }
        catch (NoSuchFieldError noSuchFieldError) {}

        try {
            FunctionalGroupSwitchMaps.$SwitchMap$unnamed$Element[Element3.GERMANIUM.ordinal()] = 3;
        }
        catch (NoSuchFieldError noSuchFieldError) {}

        try {
            FunctionalGroupSwitchMaps.$SwitchMap$unnamed$Element[Element3.TIN.ordinal()] = 4;
        }
        catch (NoSuchFieldError noSuchFieldError) {}

        try {
            FunctionalGroupSwitchMaps.$SwitchMap$unnamed$Element[Element3.LEAD.ordinal()] = 5;
        }
        catch (NoSuchFieldError noSuchFieldError) {}

        try {
            FunctionalGroupSwitchMaps.$SwitchMap$unnamed$Element[Element3.OXYGEN.ordinal()] = 6;
        }
        catch (NoSuchFieldError noSuchFieldError) {}

        try {
            FunctionalGroupSwitchMaps.$SwitchMap$unnamed$Element[Element3.SULFUR.ordinal()] = 7;
        }
        catch (NoSuchFieldError noSuchFieldError) {}

        try {
            FunctionalGroupSwitchMaps.$SwitchMap$unnamed$Element[Element3.SELENIUM.ordinal()] = 8;
        }
        catch (NoSuchFieldError noSuchFieldError) {}

        try {
            FunctionalGroupSwitchMaps.$SwitchMap$unnamed$Element[Element3.TELLURIUM.ordinal()] = 9;
        }
        catch (NoSuchFieldError noSuchFieldError) {}

        try {
            FunctionalGroupSwitchMaps.$SwitchMap$unnamed$Element[Element3.BISMUTH.ordinal()] = 10;
        }
        catch (NoSuchFieldError noSuchFieldError) {}

        try {
            FunctionalGroupSwitchMaps.$SwitchMap$unnamed$Element[Element3.MERCURY.ordinal()] = 11;
        }
        catch (NoSuchFieldError noSuchFieldError) {}

        // Sizing this table calls FunctionalGroup.copyOfValues, so the first use of this class
        // also initializes FunctionalGroup and parses every one of its SMARTS patterns.
        $SwitchMap$unnamed$FunctionalGroup = new int[FunctionalGroup.copyOfValues().length];

        try {
            // Functional-group numbering runs AMINE 1, HYDROXYLAMINE1 2, HYDROXYLAMINE2 3, ESTER
            // 4, AMIDE 5, AZOXY 6, HYDRAZINE 7, KETONE 8, IMINE 9, HYDROXIMIDONE 10 and
            // HYDRAZONONE 11. Every other group reads as 0.
            FunctionalGroupSwitchMaps.$SwitchMap$unnamed$FunctionalGroup[FunctionalGroup.AMINE.ordinal()] = 1;
        }
        catch (NoSuchFieldError noSuchFieldError) {}

        try {
            FunctionalGroupSwitchMaps.$SwitchMap$unnamed$FunctionalGroup[FunctionalGroup.HYDROXYLAMINE1.ordinal()] = 2;
        }
        catch (NoSuchFieldError noSuchFieldError) {}

        try {
            FunctionalGroupSwitchMaps.$SwitchMap$unnamed$FunctionalGroup[FunctionalGroup.HYDROXYLAMINE2.ordinal()] = 3;
        }
        catch (NoSuchFieldError noSuchFieldError) {}

        try {
            FunctionalGroupSwitchMaps.$SwitchMap$unnamed$FunctionalGroup[FunctionalGroup.ESTER.ordinal()] = 4;
        }
        catch (NoSuchFieldError noSuchFieldError) {}

        try {
            FunctionalGroupSwitchMaps.$SwitchMap$unnamed$FunctionalGroup[FunctionalGroup.AMIDE.ordinal()] = 5;
        }
        catch (NoSuchFieldError noSuchFieldError) {}

        try {
            FunctionalGroupSwitchMaps.$SwitchMap$unnamed$FunctionalGroup[FunctionalGroup.AZOXY.ordinal()] = 6;
        }
        catch (NoSuchFieldError noSuchFieldError) {}

        try {
            FunctionalGroupSwitchMaps.$SwitchMap$unnamed$FunctionalGroup[FunctionalGroup.HYDRAZINE.ordinal()] = 7;
        }
        catch (NoSuchFieldError noSuchFieldError) {}

        try {
            FunctionalGroupSwitchMaps.$SwitchMap$unnamed$FunctionalGroup[FunctionalGroup.KETONE.ordinal()] = 8;
        }
        catch (NoSuchFieldError noSuchFieldError) {}

        try {
            FunctionalGroupSwitchMaps.$SwitchMap$unnamed$FunctionalGroup[FunctionalGroup.IMINE.ordinal()] = 9;
        }
        catch (NoSuchFieldError noSuchFieldError) {}

        try {
            FunctionalGroupSwitchMaps.$SwitchMap$unnamed$FunctionalGroup[FunctionalGroup.HYDROXIMIDONE.ordinal()] = 10;
        }
        catch (NoSuchFieldError noSuchFieldError) {}

        try {
            FunctionalGroupSwitchMaps.$SwitchMap$unnamed$FunctionalGroup[FunctionalGroup.HYDRAZONONE.ordinal()] = 11;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
    }
}
