/*
 * Lists the PostScript font and text operators, each with the exact token that getOperatorName
 * returns and that PsWriter.writeOperator prints on its own line. Each token keeps the case
 * PostScript expects, so FontDirectory and StandardEncoding stay capitalized. PsGraphics sends
 * SELECTFONT after the font name and size, and SHOW after a string.
 */
package unnamed;

public enum PsFontOperator implements PsOperator
{
    DEFINEFONT("definefont", null),
    FINDFONT("findfont", null),
    SCALEFONT("scalefont", null),
    MAKEFONT("makefont", null),
    SETFONT("setfont", null),
    SELECTFONT("selectfont", null),
    CURRENTFONT("currentfont", null),
    SHOW("show", null),
    ASHOW("ashow", null),
    WIDTHSHOW("widthshow", null),
    AWIDTHSHOW("awidthshow", null),
    KSHOW("kshow", null),
    STRINGWIDTH("stringwidth", null),
    FONTDIRECTORY("FontDirectory", null),
    STANDARDENCODING("StandardEncoding", null),
    CACHESTATUS("cachestatus", null),
    SETCACHEDEVICE("setcachedevice", null),
    SETCHARWIDTH("setcharwidth", null),
    SETCACHELIMIT("setcachelimit", null);

    private final String operatorName;
    private final String altName;

    PsFontOperator(final String psName, final String altName)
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
