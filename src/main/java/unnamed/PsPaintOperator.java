/*
 * Lists the PostScript painting operators by the token PsWriter.writeOperator prints.
 */
package unnamed;

public enum PsPaintOperator implements PsOperator
{
    ERASEPAGE("erasepage", null),
    /**
     * PsGraphics.fill writes this after emitPath, so PostScript paints the path with its non-zero
     * winding rule.
     */
    FILL("fill", null),
    EOFILL("eofill", null),
    STROKE("stroke", null),
    IMAGE("image", null),
    IMAGEMASK("imagemask", null);

    private final String operatorName;
    private final String altName;

    PsPaintOperator(final String psName, final String altName)
    {
        this.operatorName = psName;
        this.altName = null;
    }

    @Override
    public final String getOperatorName()
    {
        return operatorName;
    }
}
