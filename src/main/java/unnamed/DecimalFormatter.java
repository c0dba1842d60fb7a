package unnamed;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Formats numbers shown in fields and labels: page sizes and margins, spectrum ranges and masses.
 * Up to four decimals, trailing zeros dropped, '.' as separator, so the text reads back as typed.
 */
public final class DecimalFormatter {
    public static final DecimalFormatter DEFAULT = new DecimalFormatter();
    public static final DecimalFormatter standard = DEFAULT;
    public static final DecimalFormatter instance = DEFAULT;

    public final DecimalFormat formatter = new DecimalFormat("0.####", DecimalFormatSymbols.getInstance(Locale.US));

    private DecimalFormatter() {
    }

    public String format(double value) {
        return formatter.format(value);
    }
}
