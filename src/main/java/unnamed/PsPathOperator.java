/*
 * Lists the PostScript path-building and clipping operators, each by the exact token that
 * getOperatorName returns. PsGraphics.emitPath writes NEWPATH, MOVETO, LINETO, CURVETO and
 * CLOSEPATH after the matching coordinates to rebuild a Java2D shape, and the clip methods add
 * CLIP.
 */
package unnamed;

public enum PsPathOperator implements PsOperator
{
    NEWPATH("newpath", null),
    CURRENTPOINT("currentpoint", null),
    MOVETO("moveto", null),
    RMOVETO("rmoveto", null),
    LINETO("lineto", null),
    RLINETO("rlineto", null),
    ARC("arc", null),
    ARCN("arcn", null),
    ARCTO("arcto", null),
    CURVETO("curveto", null),
    RCURVETO("rcurveto", null),
    CLOSEPATH("closepath", null),
    FLATTENPATH("flattenpath", null),
    REVERSEPATH("reversepath", null),
    STROKEPATH("strokepath", null),
    CHARPATH("charpath", null),
    CLIPPATH("clippath", null),
    PATHBOX("pathbox", null),
    PATHFORALL("pathforall", null),
    /**
     * PsGraphics.setClip writes this first, because PostScript's clip only narrows the current
     * clip and a replacement must start from the full page.
     */
    INITCLIP("initclip", null),
    CLIP("clip", null),
    EOCLIP("eoclip", null);

    private final String operatorName;
    private final String altName;

    PsPathOperator(final String psName, final String altName)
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
