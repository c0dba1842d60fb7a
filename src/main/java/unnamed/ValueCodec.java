/*
 * Converts CDX property values between their binary and XML forms. decode(byte[]) and encode read
 * and write little-endian fields. decode(Element, String) and format handle attribute text.
 * toElement writes the color and font tables as child elements. Each constant picks its branch in
 * a switch, so a new type must be handled in every method.
 */
package unnamed;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jdom.Element;

/**
 * The value types of CDX properties: each turns the little-endian bytes of the binary form, and
 * the attribute text or element of the XML form, into a Java value and back.
 */
public enum ValueCodec {
    UINT_16, INT, UINT_32, POINT_2D, BOND_ORDER, BOND_DISPLAY, FONT_STYLE, COLOR_TABLE, FONT_TABLE;

    /** CDX bond orders by bit, as floats of BondType.getOrder. */
    private static final int[] ORDER_BITS = { 1, 2, 4, 8, 16, 32, 128 };
    /**
     * ORDERS[i] is the order of ORDER_BITS[i]. Bit 64 has no entry, and bit 128 reads as 1.5.
     */
    private static final float[] ORDERS = { 1, 2, 3, 4, 5, 6, 1.5F };
    /** CDX bond displays by their number; DISPLAY_TYPES holds the BondType each stands for. */
    static final String[] DISPLAYS = { "Solid", "Dash", "Hash", "WedgedHashBegin", "WedgedHashEnd", "Bold", "WedgeBegin", "WedgeEnd", "Wavy" };
    /**
     * Index-aligned with DISPLAYS. The null entries have no BondType of their own.
     */
    static final BondType[] DISPLAY_TYPES = { null, BondType.BOLD_DASHED, BondType.BOLD_DASHED, BondType.RECESSED, null, BondType.BOLD_SINGLE, BondType.PROTRUDING, null, BondType.WAVY };

    /**
     * Builds the value from the last byte down, so bytes {0x34, 0x12} give 0x1234. Length must be
     * 1 to 8 and the bytes from "from" on must exist.
     */
    static long toLong(final byte[] bytes, final int from, final int length, final boolean signed) {
        long value = 0;
        for (int i = length - 1; i >= 0; --i) {
            value = (value << 8) | (bytes[from + i] & 0xFF);
        }
        // If the top bit of the field is set, 2^(8·length) is taken off. For example, 2-byte
        // 0xFFFE becomes 65534 − 65536 = −2.
        if (signed && length < 8 && (value & (1L << (length * 8 - 1))) != 0) {
            value -= 1L << (length * 8);
        }
        return value;
    }

    /**
     * Writes the low byte first. Each byte keeps only bits 8i to 8i+7, so a value too wide for the
     * length loses its high bytes.
     */
    static void put(final ArrayList<Byte> out, final long value, final int length) {
        for (int i = 0; i < length; ++i) {
            out.add((byte) (value >> (8 * i)));
        }
    }

    public Object decode(final byte[] bytes) {
        switch (this) {
            case UINT_16:
                return (int) toLong(bytes, 0, 2, false);
            case INT:
                // The width follows the stored length, up to 4 bytes, and is read signed. This
                // matches encode, which writes the narrowest of 1, 2 or 4 bytes.
                return (int) toLong(bytes, 0, Math.min(bytes.length, 4), true);
            case UINT_32:
                return (int) toLong(bytes, 0, 4, false);
            // The coordinates are 16.16 fixed point. A stored 98304 gives 1.5. The result array is
            // ordered x then y.
            case POINT_2D:
                // y comes first, both in 1/65536 points
                return new float[] { toLong(bytes, 4, 4, true) / 65536F, toLong(bytes, 0, 4, true) / 65536F };
            case BOND_ORDER:
                final int bits = (int) toLong(bytes, 0, 2, false);
                // The first set bit in table order wins, so bits 2|128 give 2, not 1.5. Bits
                // matching no entry give 1.
                for (int i = 0; i < ORDER_BITS.length; ++i) {
                    if ((bits & ORDER_BITS[i]) != 0) {
                        return ORDERS[i];
                    }
                }
                return 1F;
            case BOND_DISPLAY:
                // Numbers past the end of the table read as the last entry, "Wavy".
                return DISPLAYS[Math.min((int) toLong(bytes, 0, 2, false), DISPLAYS.length - 1)];
            case FONT_STYLE:
                // font id, face, size in twentieths of a point, color index
                return new int[] { (int) toLong(bytes, 0, 2, false), (int) toLong(bytes, 2, 2, false), (int) toLong(bytes, 4, 2, false), (int) toLong(bytes, 6, 2, false) };
            case COLOR_TABLE: {
                // A 2-byte count is followed by 6 bytes per color: red, green and blue as 16-bit
                // values. Shifting right by 8 keeps the high byte, so 65535 gives 255.
                final int count = (int) toLong(bytes, 0, 2, false);
                final ArrayList<Color> colors = new ArrayList<>(count);
                for (int i = 0; i < count; ++i) {
                    colors.add(new Color((int) toLong(bytes, 2 + 6 * i, 2, false) >> 8, (int) toLong(bytes, 4 + 6 * i, 2, false) >> 8, (int) toLong(bytes, 6 + 6 * i, 2, false) >> 8));
                }
                return colors;
            }
            // The font table. Entries start at byte 4, after the platform and count. Each entry is
            // a 6-byte header followed by its name bytes.
            default: {
                // platform, count, then id, charset and a counted name for each font
                final int count = (int) toLong(bytes, 2, 2, false);
                final HashMap<Integer, String> fonts = new HashMap<>(count);
                int at = 4;
                for (int i = 0; i < count; ++i) {
                    // The name length sits at offset 4 of the entry header, after the id and
                    // charset.
                    final int length = (int) toLong(bytes, at + 4, 2, false);
                    fonts.put((int) toLong(bytes, at, 2, false), new String(bytes, at + 6, length, java.nio.charset.StandardCharsets.ISO_8859_1));
                    at += 6 + length;
                }
                return fonts;
            }
        }
    }

    public byte[] encode(final Object value) {
        final ArrayList<Byte> out = new ArrayList<>();
        switch (this) {
            case UINT_16:
                // All output is gathered byte by byte, then copied into an array at the end.
                put(out, (Integer) value, 2);
                break;
            case INT:
                final int number = (Integer) value;
                // Uses the narrowest signed width that holds the value. For example, 100 takes 1
                // byte, while 300 fails the byte check (it casts to 44) and takes 2.
                put(out, number, number == (byte) number ? 1 : number == (short) number ? 2 : 4);
                break;
            case UINT_32:
                put(out, (Integer) value, 4);
                break;
            case POINT_2D:
                // y is written before x, rounded to the nearest 1/65536. This mirrors decode.
                put(out, Math.round(((float[]) value)[1] * 65536F), 4);
                put(out, Math.round(((float[]) value)[0] * 65536F), 4);
                break;
            case BOND_ORDER: {
                // An order found in no table entry is written as bit 1, a single bond.
                int bits = 1;
                for (int i = 0; i < ORDERS.length; ++i) {
                    if (ORDERS[i] == (Float) value) {
                        bits = ORDER_BITS[i];
                    }
                }
                put(out, bits, 2);
                break;
            }
            case BOND_DISPLAY:
                // The display is written as its index in DISPLAYS.
                put(out, java.util.Arrays.asList(DISPLAYS).indexOf(value), 2);
                break;
            case FONT_STYLE:
                for (final int part : (int[]) value) {
                    put(out, part, 2);
                }
                break;
            case COLOR_TABLE:
                put(out, ((List) value).size(), 2);
                for (final Color color : (List<Color>) value) {
                    // Multiplying by 257 spreads 0..255 over 0..65535 (255 × 257 = 65535).
                    // decode's shift by 8 then gives back the same channel.
                    put(out, color.getRed() * 257, 2);
                    put(out, color.getGreen() * 257, 2);
                    put(out, color.getBlue() * 257, 2);
                }
                break;
            default:
                // Platform is written as 1 and each font's charset as 0. decode skips the platform
                // and ignores the charset.
                put(out, 1, 2);
                put(out, ((Map) value).size(), 2);
                for (final Map.Entry<Integer, String> font : ((Map<Integer, String>) value).entrySet()) {
                    put(out, font.getKey(), 2);
                    put(out, 0x0000, 2);
                    // ISO-8859-1 gives one byte per char, so the char count equals the byte count
                    // of the name.
                    put(out, font.getValue().length(), 2);
                    for (final byte b : font.getValue().getBytes(java.nio.charset.StandardCharsets.ISO_8859_1)) {
                        out.add(b);
                    }
                }
        }
        final byte[] bytes = new byte[out.size()];
        for (int i = 0; i < bytes.length; ++i) {
            bytes[i] = out.get(i);
        }
        return bytes;
    }

    /** Reads the XML form: the tables from their element, the others from attribute text. */
    public Object decode(final Element element, final String text) {
        switch (this) {
            case POINT_2D: {
                // Text is "x y", as format writes it, with any amount of whitespace between.
                final String[] xy = text.trim().split("\\s+");
                return new float[] { Float.parseFloat(xy[0]), Float.parseFloat(xy[1]) };
            }
            case BOND_ORDER:
                return Float.parseFloat(text);
            case BOND_DISPLAY:
                return text;
            case FONT_STYLE:
                return null;
            case COLOR_TABLE: {
                final ArrayList<Color> colors = new ArrayList<>();
                for (final Object child : element.getChildren("color")) {
                    final Element color = (Element) child;
                    // Channels are floats from 0 to 1, as toElement writes them.
                    colors.add(new Color(Float.parseFloat(color.getAttributeValue("r")), Float.parseFloat(color.getAttributeValue("g")), Float.parseFloat(color.getAttributeValue("b"))));
                }
                return colors;
            }
            case FONT_TABLE: {
                final HashMap<Integer, String> fonts = new HashMap<>();
                for (final Object child : element.getChildren("font")) {
                    final Element font = (Element) child;
                    fonts.put(Integer.parseInt(font.getAttributeValue("id")), font.getAttributeValue("name"));
                }
                return fonts;
            }
            default:
                // UINT_16, INT and UINT_32 all parse as a plain integer.
                return Integer.parseInt(text.trim());
        }
    }

    /** The XML attribute text of a value. */
    public String format(final Object value) {
        switch (this) {
            case POINT_2D:
                return ((float[]) value)[0] + " " + ((float[]) value)[1];
            case BOND_ORDER:
                final float order = (Float) value;
                // Whole orders are printed without a decimal, so 2.0 gives "2" while 1.5 stays
                // "1.5".
                return order == Math.round(order) ? Integer.toString(Math.round(order)) : Float.toString(order);
            default:
                return String.valueOf(value);
        }
    }

    /** The XML element of a table. */
    public org.w3c.dom.Element toElement(final XmlWriter xml, final Object value) {
        final org.w3c.dom.Element table;
        // Any value that is not a color table is written as a font table.
        if (this == COLOR_TABLE) {
            table = xml.createElement("colortable");
            for (final Color color : (List<Color>) value) {
                final org.w3c.dom.Element c = xml.createElement("color");
                // Channels are scaled to 0..1, so 255 gives "1.0" and 51 gives "0.2".
                c.setAttribute("r", Float.toString(color.getRed() / 255F));
                c.setAttribute("g", Float.toString(color.getGreen() / 255F));
                c.setAttribute("b", Float.toString(color.getBlue() / 255F));
                table.appendChild(c);
            }
        } else {
            table = xml.createElement("fonttable");
            for (final Map.Entry<Integer, String> font : ((Map<Integer, String>) value).entrySet()) {
                final org.w3c.dom.Element f = xml.createElement("font");
                f.setAttribute("id", font.getKey().toString());
                f.setAttribute("charset", "iso-8859-1");
                f.setAttribute("name", font.getValue());
                table.appendChild(f);
            }
        }
        return table;
    }
}
