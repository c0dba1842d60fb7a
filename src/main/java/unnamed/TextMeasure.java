package unnamed;

import java.awt.Font;

/**
 * The shared text helpers the program measures and formats with: the text metrics, the decimal
 * formats, the ChemFormatter instances and the fonts used for symbols.
 */
public final class TextMeasure {

    /** A font family, by name. */
    public static final class FontFamily {
        public final String name;

        FontFamily(String name) {
            this.name = name;
        }
    }

    public static final unnamed.TextMetrics TextMetrics = unnamed.TextMetrics.DEFAULT;
    public static final unnamed.TextMetrics metrics = TextMetrics;
    public static final unnamed.TextMetrics INSTANCE = TextMetrics;

    public static final DecimalFormatSet DecimalFormatter = new DecimalFormatSet();

    public static final ChemFormatter formatter = ChemFormatter.DecimalFormatter;
    public static final ChemFormatter decimal = formatter;
    public static final ChemFormatter checker = formatter;
    public static final ChemFormatter lineFormatter = formatter;

    public static final Font font12 = new Font(Font.DIALOG, Font.PLAIN, 12);
    public static final FontFamily systemFont = new FontFamily(font12.getFamily());
    /** DejaVu when it is installed, since it covers the most symbols; else the logical Dialog font. */
    public static final Font dejaVuFont = new Font("DejaVu Sans", Font.PLAIN, 12);
    public static final FontFamily unicodeFont = new FontFamily(dejaVuFont.getFamily().startsWith("DejaVu") ? "DejaVu" : Font.DIALOG);

    public static TextMeasureType defaultType;
    public static TextMeasureMode defaultMode;

    private TextMeasure() {
    }
}
