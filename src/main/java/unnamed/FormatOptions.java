package unnamed;

/**
 * How a TemplateFormatter treats its input: whether a value too wide for its field is written
 * whole (lenient) instead of as asterisks, whether a missing value leaves its field blank, and
 * whether each formatted record ends with a newline.
 */
public final class FormatOptions
{
    private boolean lenient, allowNulls, appendNewline;

    public final void setLenient(boolean lenient)
    {
        this.lenient = lenient;
    }

    public final boolean isLenient()
    {
        return lenient;
    }

    public final void setAllowNulls(boolean allowNulls)
    {
        this.allowNulls = allowNulls;
    }

    public final boolean isAllowNulls()
    {
        return allowNulls;
    }

    public final void setAppendNewline(boolean appendNewline)
    {
        this.appendNewline = appendNewline;
    }

    public final boolean endsWithNewline()
    {
        return appendNewline;
    }
}
