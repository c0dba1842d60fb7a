package unnamed;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Shared text formatting: numbers for files and property tables, activation codes, dates, line
 * breaks, and the plain and rich text forms of the program's small HTML.
 */
public final class ChemFormatter {

    public static final ChemFormatter DecimalFormatter = new ChemFormatter();

    private static DecimalFormat pattern(String p) {
        return new DecimalFormat(p, DecimalFormatSymbols.getInstance(Locale.US));
    }

    /** Coordinates and angles written to files: four decimals, '.' as separator. */
    public final DecimalFormat numberFormat = pattern("0.0000");
    public final DecimalFormat preciseFormat = pattern("0.0000");
    public final DecimalFormat valueFormat = pattern("0.00");
    public final DecimalFormat shortFormat = pattern("0.0#");
    public final DecimalFormat viscosityFormat = pattern("0.000E0");

    /** The value with up to four decimals. */
    public final String format(double value) {
        return numberFormat.format(value).replaceAll("\\.?0+$", "");
    }

    /** An activation code in groups of four characters, e.g. ABCD-EFGH-IJ. */
    public static String format(String code) {
        if (code == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < code.length(); i++) {
            if (i > 0 && i % 4 == 0) {
                sb.append('-');
            }
            sb.append(code.charAt(i));
        }
        return sb.toString();
    }

    public final String formatCode(String code) {
        return format(code);
    }

    /** The code as sent to the online services: its hash, never the code itself. */
    public static String encode(String code) {
        return Cryptor.md5Hex(code);
    }

    public static String formatCurrentDate(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    public final String formatDate(String pattern) {
        return formatCurrentDate(pattern);
    }

    public final boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }

    /** Replaces each line break (\n, \r\n or \r) with the given text. */
    public static String addLineBreak(String text, String lineBreak) {
        return text.replaceAll("\r\n|\r|\n", lineBreak);
    }

    public static String toLineBreaks(String text, String lineBreak) {
        return addLineBreak(text, lineBreak);
    }

    public final String replaceLineBreaks(String text, String lineBreak) {
        return addLineBreak(text, lineBreak);
    }

    /** The text of an HTML fragment: breaks become new lines, tags go, entities are decoded. */
    public static String toPlainText(String html) {
        String s = html.replaceAll("(?i)<br\\s*/?>|</p>", "\n").replaceAll("<[^>]*>", "");
        return s.replace("&lt;", "<").replace("&gt;", ">").replace("&nbsp;", " ").replace("&quot;", "\"").replace("&amp;", "&").trim();
    }

    public final String toPlain(String html) {
        return toPlainText(html);
    }

    /** An RTF document of an HTML fragment with bold, italic, underline, sub- and superscripts. */
    public static String toRichText(String html) {
        String s = html.replace("\\", "\\\\").replace("{", "\\{").replace("}", "\\}");
        s = s.replaceAll("(?i)<br\\s*/?>|</p>", "\\\\line ");
        s = s.replaceAll("(?i)<b>|<strong>", "{\\\\b ").replaceAll("(?i)</b>|</strong>", "}");
        s = s.replaceAll("(?i)<i>|<em>", "{\\\\i ").replaceAll("(?i)</i>|</em>", "}");
        s = s.replaceAll("(?i)<u>", "{\\\\ul ").replaceAll("(?i)</u>", "}");
        s = s.replaceAll("(?i)<sub>", "{\\\\sub ").replaceAll("(?i)</sub>", "}");
        s = s.replaceAll("(?i)<sup>", "{\\\\super ").replaceAll("(?i)</sup>", "}");
        s = s.replaceAll("<[^>]*>", "");
        s = s.replace("&lt;", "<").replace("&gt;", ">").replace("&nbsp;", " ").replace("&quot;", "\"").replace("&amp;", "&");
        StringBuilder rtf = new StringBuilder("{\\rtf1\\ansi\\deff0 ");
        for (char c : s.toCharArray()) {
            if (c > 127) {
                rtf.append("\\u").append((int) (short) c).append('?');
            } else {
                rtf.append(c);
            }
        }
        return rtf.append('}').toString();
    }

    public final String toMarkup(String html) {
        return toRichText(html);
    }
}
