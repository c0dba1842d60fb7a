/*
 * Turns a parenthesised template into a list of Segment objects. parse trims the template and
 * strips the parentheses, and split cuts the body at commas outside single quotes. Each item then
 * becomes either a LITERAL segment holding the quoted text, or one or more segments from a
 * descriptor matched by DESCRIPTOR, its code looked up in TemplateFormatter.formatsByName.
 * "(2I5,1X,A4,3F10.5)" gives seven segments: two of width 5, one for 1X, one of width 4, and three
 * of width 10 with 5 decimals.
 */
package unnamed;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads a FORTRAN-style template such as "(2I5,1X,A4,3F10.5)" into its segments, one per field,
 * with repeat counts written out.
 */
final class TemplateParser
{
    /**
     * Groups are the repeat count, type code, width and decimals; parse upper-cases the token
     * first, so "2i5" matches too.
     */
    private static final Pattern DESCRIPTOR = Pattern.compile("(\\d*)(TL|TR|[AIFXT/:])(\\d*)(?:\\.(\\d+))?");
    private final String template;

    TemplateParser(String template)
    {
        this.template = template;
    }

    final ArrayList parse() throws ParseException
    {
        String body = template.trim();
        if (!body.startsWith("(") || !body.endsWith(")"))
            throw new ParseException("A template is enclosed in parentheses: " + template, 0);
        body = body.substring(1, body.length() - 1);
        final ArrayList segments = new ArrayList();
        // Position reported in a ParseException; it starts past the stripped opening parenthesis
        // and advances by each item and its comma.
        int offset = 1;
        for (String item : split(body))
        {
            String token = item.trim();
            if (token.startsWith("'"))
            {
                if (token.length() < 2 || !token.endsWith("'"))
                    throw new ParseException("Unclosed literal in " + template, offset);
                segments.add(new Segment(SegmentType.LITERAL, token.length() - 2, 0, token.substring(1, token.length() - 1)));
            }
            else
            {
                final Matcher m = DESCRIPTOR.matcher(token.toUpperCase());
                if (!m.matches())
                    throw new ParseException("Unknown field " + token + " in " + template, offset);
                final SegmentType type = (SegmentType) TemplateFormatter.formatsByName.get(m.group(2));
                final int width = m.group(3).isEmpty() ? 1 : Integer.parseInt(m.group(3));
                final int decimals = m.group(4) == null ? 0 : Integer.parseInt(m.group(4));
                if (type == SegmentType.SPACE)
                {
                    // "nX" is n spaces; a count before X is the width
                    final int spaces = m.group(1).isEmpty() ? width : Integer.parseInt(m.group(1));
                    segments.add(new Segment(type, spaces, 0, null));
                    // Advanced here too, since continue skips the step below.
                    offset += item.length() + 1;
                    continue;
                }
                // A count of 0, as in "0I5", adds no segment.
                final int repeat = m.group(1).isEmpty() ? 1 : Integer.parseInt(m.group(1));
                for (int i = 0; i < repeat; i++)
                    segments.add(new Segment(type, width, decimals, null));
            }
            offset += item.length() + 1;
        }
        return segments;
    }

    /**
     * The comma-separated items, leaving commas inside quotes alone.
     */
    private static ArrayList<String> split(String body)
    {
        final ArrayList<String> items = new ArrayList<String>();
        boolean quoted = false;
        int start = 0;
        for (int i = 0; i < body.length(); i++)
        {
            final char c = body.charAt(i);
            if (c == '\'')
                quoted = !quoted;
            else if (c == ',' && !quoted)
            {
                items.add(body.substring(start, i));
                start = i + 1;
            }
        }
        // The last item is always added, so "()" or a trailing comma yields an empty item, which
        // DESCRIPTOR rejects.
        items.add(body.substring(start));
        return items;
    }
}
