/*
 * Lists the PostScript page and device operators, each by the exact token that getOperatorName
 * returns for PsWriter.writeOperator.
 */
package unnamed;

public enum PsPageOperator implements PsOperator
{
    /**
     * PsWriter.writeTrailer writes this between the %%Trailer line and %%EOF.
     */
    SHOWPAGE("showpage", null),
    COPYPAGE("copypage", null),
    BANDDEVICE("banddevice", null),
    FRAMEDEVICE("framedevice", null),
    NULLDEVICE("nulldevice", null),
    RENDERBANDS("renderbands", null);

    private final String operatorName;
    private final String altName;

    PsPageOperator(final String psName, final String altName)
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
