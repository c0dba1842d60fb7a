package unnamed;

import java.text.DecimalFormat;

/**
 * Shared number formats with a fixed count of decimals, from none to ten. The fmt, format and
 * resolution fields are the same formats as the decimals fields of the same count.
 */
public final class DecimalFormatSet
{
    public final DecimalFormat decimals0 = new DecimalFormat("0"), decimals1 = new DecimalFormat("0.0"),
            decimals2 = new DecimalFormat("0.00"), decimals3 = new DecimalFormat("0.000"),
            decimals4 = new DecimalFormat("0.0000"), decimals5 = new DecimalFormat("0.00000"),
            decimals6 = new DecimalFormat("0.000000"), decimals7 = new DecimalFormat("0.0000000"),
            decimals8 = new DecimalFormat("0.00000000"), decimals9 = new DecimalFormat("0.000000000"),
            decimals10 = new DecimalFormat("0.0000000000");
    public final DecimalFormat fmt0 = decimals0, fmt1 = decimals1, fmt2 = decimals2, fmt3 = decimals3,
            fmt4 = decimals4, fmt5 = decimals5;
    public final DecimalFormat format1 = decimals1, format2 = decimals2, format3 = decimals3,
            format4 = decimals4, format5 = decimals5;
    public final DecimalFormat resolution0 = decimals0, resolution1 = decimals1, resolution2 = decimals2,
            resolution3 = decimals3, resolution4 = decimals4, resolution5 = decimals5;
    /**
     * Energies: no decimals above 1000, then one, two and four as the values get smaller.
     */
    public final DecimalFormat LARGE = decimals0, MEDIUM = decimals1, SMALL = decimals2, FINE = decimals4;
    /**
     * Two decimals, as in a radius of 1.20.
     */
    public final DecimalFormat DEFAULT = decimals2;
    /**
     * Values too small for a fixed count of decimals, in scientific notation.
     */
    public final DecimalFormat smallValues = new DecimalFormat("0.###E0");
    /**
     * Up to three decimals, with no trailing zeros.
     */
    public final DecimalFormat defaultFormat = new DecimalFormat("0.###");
    /**
     * Angles, distances and other values shown while drawing: up to one decimal.
     */
    public final DecimalFormat valueFormat = new DecimalFormat("0.#"), angleFormat = valueFormat,
            distanceFormat = valueFormat;

    public final String format(double value)
    {
        return defaultFormat.format(value);
    }
}
