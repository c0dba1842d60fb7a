package unnamed;

import java.text.DecimalFormat;

/**
 * Shared number formats with a fixed count of decimals, from none to six. The fmt fields are the
 * same formats as the decimals fields of the same count.
 */
public final class DecimalFormatSet
{
    public final DecimalFormat decimals0 = new DecimalFormat("0"), decimals1 = new DecimalFormat("0.0"),
            decimals2 = new DecimalFormat("0.00"), decimals3 = new DecimalFormat("0.000"),
            decimals4 = new DecimalFormat("0.0000"), decimals5 = new DecimalFormat("0.00000"),
            decimals6 = new DecimalFormat("0.000000");
    public final DecimalFormat fmt0 = decimals0, fmt1 = decimals1, fmt2 = decimals2, fmt3 = decimals3,
            fmt4 = decimals4;
    /**
     * Up to three decimals, with no trailing zeros.
     */
    public final DecimalFormat defaultFormat = new DecimalFormat("0.###");

    public final String format(double value)
    {
        return defaultFormat.format(value);
    }
}
