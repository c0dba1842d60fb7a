package unnamed;

import java.io.IOException;
import java.util.Locale;

/**
 * The edit descriptors of a FORTRAN-style template: characters (A), integers (I), fixed-point
 * reals (F), spaces (X), quoted literals, tabs (T, TL, TR), a new line (/) and the end of scanning
 * (:). All but A, I and F are literal: they take no value.
 */
public enum SegmentType
{
    CHARACTER("A", false), INTEGER("I", false), REAL("F", false), SPACE("X", true), LITERAL("'", true),
    POSITIONING_TAB("T", true), POSITIONING_TAB_LEFT("TL", true), POSITIONING_TAB_RIGHT("TR", true),
    POSITIONING_VERTICAL("/", true), FORMAT_SCANNING_CONTROL(":", true);

    private final String key;
    private final boolean literal;

    SegmentType(String key, boolean literal)
    {
        this.key = key;
        this.literal = literal;
    }

    public final String getKey()
    {
        return key;
    }

    public final boolean isLiteral()
    {
        return literal;
    }

    /**
     * The value that the field's text stands for: a String (trimmed), an Integer or a Float. A
     * blank number gives null, and so does a malformed one in a lenient template.
     */
    public final Object parseValue(Segment segment, String data, FormatOptions options)
    {
        if (this == CHARACTER)
            return data.trim();
        data = data.trim();
        if (data.isEmpty())
            return null;
        try
        {
            return this == INTEGER ? (Object) Integer.valueOf(data) : (Object) Float.valueOf(data);
        }
        catch (NumberFormatException e)
        {
            if (options.isLenient())
                return null;
            throw e;
        }
    }

    /**
     * The field's text for the value: characters left-justified, numbers right-justified, and a
     * number too wide for its field as asterisks unless the template is lenient.
     */
    public final String formatValue(Segment segment, Object value, FormatOptions options) throws IOException
    {
        switch (this)
        {
            case SPACE:
                return " ".repeat(segment.length);
            case LITERAL:
                return segment.text;
            case POSITIONING_VERTICAL:
                return "\n";
            case CHARACTER:
            case INTEGER:
            case REAL:
                break;
            default:
                return "";
        }
        if (value == null)
        {
            if (!options.isAllowNulls())
                throw new IOException("No value for field " + key + segment.length);
            return " ".repeat(segment.length);
        }
        String text;
        if (this == CHARACTER)
        {
            text = value.toString();
            if (text.length() >= segment.length)
                return text.substring(0, segment.length);
            return text + " ".repeat(segment.length - text.length());
        }
        if (this == INTEGER)
            text = Long.toString(((Number) value).longValue());
        else
            text = String.format(Locale.US, "%." + segment.decimals + "f", ((Number) value).doubleValue());
        if (text.length() > segment.length)
            return options.isLenient() ? text : "*".repeat(segment.length);
        return " ".repeat(segment.length - text.length()) + text;
    }
}
