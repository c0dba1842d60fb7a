package unnamed;

/**
 * CTAB Field names.
 *
 */
public enum CtabFieldName {
    /** Field name for ATOMS. */
    ATOMS("ATOMS"), 

    /** Field name for XBONDS. */
    XBONDS("XBONDS"), 

    /** Field name for CBONDS. */
    CBONDS("CBONDS"), 

    /** Field name for PATOMS. */
    PATOMS("PATOMS"), 

    /** Field name for SUBTYPE. */
    SUBTYPE("SUBTYPE"), 

    /** Field name for MULT. */
    MULT("MULT"), 

    /** Field name for CONNECT. */
    CONNECT("CONNECT"), 

    /** Field name for PARENT. */
    PARENT("PARENT"), 

    /** Field name for COMPNO. */
    COMPNO("COMPNO"), 

    /** Field name for XBHEAD. */
    XBHEAD("XBHEAD"), 

    /** Field name for XBCORR. */
    XBCORR("XBCORR"), 

    /** Field name for LABEL. */
    LABEL("LABEL"), 

    /** Field name for ESTATE. */
    ESTATE("ESTATE"), 

    /** Field name for CSTATE. */
    CSTATE("CSTATE"), 

    /** Field name for FIELDNAME. */
    FIELDNAME("FIELDNAME"), 

    /** Field name for FIELDINFO. */
    FIELDINFO("FIELDINFO"), 

    /** Field name for FIELDDISP. */
    FIELDDISP("FIELDDISP"), 

    /** Field name for QUERYTYPE. */
    QUERYTYPE("QUERYTYPE"), 

    /** Field name for QUERYOP. */
    QUERYOP("QUERYOP"), 

    /** Field name for fields. */
    FIELDDATA("FIELDDATA"), 

    /** Field name for classes. */
    CLASS("CLASS"), 

    /** Field name for a SAP. */
    SAP("SAP"), 

    /** Field name for BRKTYP. */
    BRKTYP("BRKTYP");

    /**
     * the text label
     */
    private final String label;

    /**
     * Returns a copy of the enumeration items.
     *
     * @return the array
     */
    public static CtabFieldName[] copyValues() {
        // The clone gives each caller its own array, so sorting or overwriting entries affects no
        // other caller.
        return values().clone();
    }

    /**
     * Initializes a new instance of the CtabFieldName class.
     *
     * @param intLabel the internal label
     */
    private CtabFieldName(final String intLabel) {
        // In every entry the label is the same text as the constant name, e.g. FIELDDATA carries
        // "FIELDDATA" and BRKTYP carries "BRKTYP".
        label = intLabel;
    }

    /**
     * Returns the internal label.
     *
     * @return the internal label value
     */
    public final String getLabel() {
        // Returns the stored label, which for every constant matches the result of name().
        return label;
    }
}
