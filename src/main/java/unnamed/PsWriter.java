/*
 * Writes Encapsulated PostScript text through the inherited write method. writeHeader writes the
 * DSC comment block, the PsGraphics from getDrawer writes the drawing, and writeTrailer ends with
 * showpage. Each write helper appends one group of operands followed by a space, and PsGraphics
 * ends a line by calling writeOperator. textAsShapes, set by setTextMode, decides whether
 * PsGraphics sends text as PostScript font operations.
 */
package unnamed;

import java.awt.Color;
import java.awt.Font;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.BufferedWriter;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

public final class PsWriter extends AbstractEmfWriter
{
    /**
     * Characters that writeString escapes with a backslash; they are stored as boxed Characters,
     * which contains(char) also boxes, so the lookup matches.
     */
    private static final HashSet specialChars;

    static
    {
        specialChars = new HashSet();
        specialChars.add('^');
        specialChars.add('_');
        specialChars.add('{');
        specialChars.add('}');
        specialChars.add('(');
        specialChars.add(')');
        specialChars.add('@');
        specialChars.add('&');
        specialChars.add('\\');
    }

    /**
     * Read directly by PsGraphics.
     */
    protected boolean textAsShapes = true;

    public PsWriter(final BufferedWriter target, final Rectangle2D bounds)
    {
        super(target, bounds, 1.0);
    }

    /**
     * Creates the PsGraphics on first use and returns the same one afterwards.
     */
    @Override
    public final AbstractGraphics2D getDrawer()
    {
        if (graphics == null)
        {
            graphics = new PsGraphics(this);
        }
        return graphics;
    }

    @Override
    public final void writeHeader()
    {
        write("%!PS-Adobe-3.0 EPSF-3.0\n");
        write("%%Creator: " + ProgramInfo.current.getProductName() + " v" + ProgramInfo.current.getVersion() + "\n");
        write("%%CreationDate: "
            + ChemFormatter.formatCurrentDate("MM/dd/yy HH:mm:ss")
            + "\n");
        write("%%BoundingBox: ");
        // writePoint gives doubles, so the line reads like "%%BoundingBox: 0.0 0.0 100.0 50.0 "
        // with the min corner then the max corner.
        writePoint(new Point2D.Double(bounds.getMinX(), bounds.getMinY()));
        writePoint(new Point2D.Double(bounds.getMaxX(), bounds.getMaxY()));
        write("\n");
        for (final Iterator i = headerComments.entrySet().iterator(); i.hasNext();)
        {
            final Map.Entry e = (Map.Entry) i.next();
            write("%%");
            write((String) e.getKey());
            write(": ");
            // The replacement turns each newline into a literal backslash-n, so a multi-line value
            // stays on one comment line.
            write(((String) e.getValue()).replaceAll("\n", "\\\\n"));
            write("\n");
        }
        write("%%EndComments\n\n");
        headerWritten = true;
    }

    @Override
    public final void writeTrailer()
    {
        write("%%Trailer\n");
        writeOperator(PsPageOperator.SHOWPAGE);
        write("%%EOF");
    }

    public final void writePoint(final Point2D p)
    {
        write(Double.toString(p.getX()));
        write(" ");
        write(Double.toString(p.getY()));
        write(" ");
    }

    public final void writeOperator(final PsOperator oper)
    {
        write(oper.getOperatorName());
        write("\n");
    }

    public final void writeColor(final Color c)
    {
        // Each 0..255 channel becomes a 0..1 float, so 255 gives 1.0 and 128 about 0.502.
        write((c.getRed() / 255.0f) + " ");
        write((c.getGreen() / 255.0f) + " ");
        write((c.getBlue() / 255.0f) + " ");
        write(" ");
    }

    public final void writeFont(final Font font)
    {
        int style = font.getStyle();
        // Font.ITALIC is 2 and Font.BOLD is 1, so styles 2 and 3 count as italic; BOLD|ITALIC
        // gives the suffix "-BoldItalic".
        final boolean italic = style >= Font.ITALIC;
        style = font.getStyle();
        final boolean bold = (style & Font.BOLD) != 0;
        final StringBuilder variant = new StringBuilder();
        if (bold || italic)
        {
            variant.append('-');
            if (bold)
            {
                variant.append("Bold");
            }
            if (italic)
            {
                variant.append("Italic");
            }
        }
        // The family name goes out as a PostScript string; cvn turns it into a name, followed by
        // the integer point size.
        writeString(font.getFamily() + variant.toString());
        write("cvn ");
        write(font.getSize() + " ");
    }

    public final void setTextMode(final boolean textAsCurves)
    {
        this.textAsShapes = textAsCurves;
    }

    /**
     * Wraps the text in parentheses with each character from specialChars backslash-escaped, so
     * "f(x)" becomes "(f\(x\)) ".
     */
    public final void writeString(final String s)
    {
        final StringBuilder output = new StringBuilder();
        for (int i = 0; i < s.length(); i++)
        {
            final char c = s.charAt(i);
            if (specialChars.contains(c))
            {
                output.append('\\');
            }
            output.append(c);
        }
        write("(");
        write(output.toString());
        write(") ");
    }
}
