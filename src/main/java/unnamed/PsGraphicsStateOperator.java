/*
 * Lists the PostScript graphics state operators, each mapped to the exact token that
 * getOperatorName returns for PsWriter.writeOperator. Each constant's name is its token in
 * capitals, and writeOperator prints the token followed by a newline, so its operands must already
 * have been written on the same line.
 */
package unnamed;

public enum PsGraphicsStateOperator implements PsOperator
{
    GSAVE("gsave", null),
    GRESTORE("grestore", null),
    GRESTOREALL("grestoreall", null),
    INITGRAPHICS("initgraphics", null),
    SETLINEWIDTH("setlinewidth", null),
    CURRENTLINEWIDTH("currentlinewidth", null),
    SETLINECAP("setlinecap", null),
    CURRENTLINECAP("currentlinecap", null),
    SETLINEJOIN("setlinejoin", null),
    CURRENTLINEJOIN("currentlinejoin", null),
    SETMITERLIMIT("setmiterlimit", null),
    CURRENTMITERLIMIT("currentmiterlimit", null),
    SETDASH("setdash", null),
    CURRENTDASH("currentdash", null),
    SETFLAT("setflat", null),
    CURRENTFLAT("currentflat", null),
    SETGRAY("setgray", null),
    CURRENTGRAY("currentgray", null),
    SETHSBCOLOR("sethsbcolor", null),
    CURRENTHSBCOLOR("currenthsbcolor", null),
    /**
     * PsGraphics.setColor writes this after the three values from writeColor, which matches the
     * red green blue operand order of PostScript's setrgbcolor.
     */
    SETRGBCOLOR("setrgbcolor", null),
    CURRENTRGBCOLOR("currentrgbcolor", null),
    SETSCREEN("setscreen", null),
    CURRENTSCREEN("currentscreen", null),
    SETTRANSFER("settransfer", null),
    CURRENTTRANSFER("currenttransfer", null);

    private final String operatorName;
    private final String altName;

    PsGraphicsStateOperator(final String psName, final String altName)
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
