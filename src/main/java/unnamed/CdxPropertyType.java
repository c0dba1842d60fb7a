package unnamed;

import java.awt.Font;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import org.jdom.Attribute;

/**
 * The CDX properties this program reads and writes: their binary tag code, their CDXML attribute
 * name and the codec of their value. Unknown properties are skipped.
 */
public enum CdxPropertyType {
    END_OBJECT(0x0000, null, null),
    FONT_TABLE(0x0100, null, ValueCodec.FONT_TABLE),
    POSITION(0x0200, "p", ValueCodec.POINT_2D),
    COLOR_TABLE(0x0300, null, ValueCodec.COLOR_TABLE),
    ELEMENT(0x0402, "Element", ValueCodec.UINT_16),
    ISOTOPE(0x0420, "Isotope", ValueCodec.UINT_16),
    CHARGE(0x0421, "Charge", ValueCodec.INT),
    BOND_ORDER(0x0600, "Order", ValueCodec.BOND_ORDER),
    BOND_DISPLAY(0x0601, "Display", ValueCodec.BOND_DISPLAY),
    BOND_BEGIN(0x0604, "B", ValueCodec.UINT_32),
    BOND_END(0x0605, "E", ValueCodec.UINT_32),
    LABEL_STYLE(0x080A, null, ValueCodec.FONT_STYLE),
    CAPTION_STYLE(0x080B, null, ValueCodec.FONT_STYLE);

    public static final Map<Integer, CdxPropertyType> byCode = new HashMap<>();
    public static final Map<String, CdxPropertyType> byName = new HashMap<>();

    static {
        for (final CdxPropertyType type : values()) {
            byCode.put(type.code, type);
            if (type.name != null) {
                byName.put(type.name, type);
            }
        }
    }

    private final int code;
    private final String name;
    private final ValueCodec codec;
    /** The last style read by readStyle: font id, face, size in twentieths of a point, color. */
    private int[] style;

    CdxPropertyType(final int code, final String name, final ValueCodec codec) {
        this.code = code;
        this.name = name;
        this.codec = codec;
    }

    public final String getAttributeName() {
        return this.name;
    }

    public final ValueCodec getCodec() {
        return this.codec;
    }

    private static byte[] readData(final ByteReader in) throws IOException {
        int length = (Integer) ValueCodec.UINT_16.decode(in.readBytes(2, false));
        if (length == 0xFFFF) {
            length = (Integer) ValueCodec.UINT_32.decode(in.readBytes(4, false));
        }
        return in.readBytes(length, false);
    }

    /**
     * Reads the value that follows this property's code. The tables go to the format; other values
     * go into target when it is the map of the object being read. END_OBJECT only skips the data.
     */
    public final void read(final ByteReader in, final AbstractCdxFormat format, final Object target, final CdxObjectType owner) throws IOException {
        final byte[] data = readData(in);
        if (this.codec != null) {
            this.store(format, this.codec.decode(data), target);
        }
    }

    public final void read(final Attribute attribute, final AbstractCdxFormat format, final Object target, final CdxObjectType owner) {
        this.store(format, this.codec.decode(null, attribute.getValue()), target);
    }

    private void store(final AbstractCdxFormat format, final Object value, final Object target) {
        if (this == FONT_TABLE) {
            format.fontNames = (HashMap<Integer, String>) value;
        } else if (this == COLOR_TABLE) {
            format.colors = (java.util.ArrayList) value;
        } else if (target instanceof Map) {
            ((Map) target).put(this, value);
        }
    }

    public final void readStyle(final ByteReader in) throws IOException {
        this.style = (int[]) this.codec.decode(readData(in));
    }

    /**
     * Applies the style last read: the label style sets the display font of atom labels. The
     * program keeps no separate caption font, so the caption style changes nothing.
     */
    public final void applyTo(final AbstractCdxFormat format, final Object document, final CdxObjectType owner) {
        if (this == LABEL_STYLE && this.style != null) {
            final Font font = Preferences.displayFont.value;
            final String family = format.fontNames != null && format.fontNames.containsKey(this.style[0]) ? format.fontNames.get(this.style[0]) : font.getFamily();
            Preferences.displayFont.value = new Font(family, this.style[1] & (Font.BOLD | Font.ITALIC), this.style[2] > 0 ? Math.round(this.style[2] / 20F) : font.getSize());
        }
    }

    public final void write(final OutputStream out, final Object value) throws IOException {
        final byte[] data = this.codec.encode(value);
        out.write(ValueCodec.UINT_16.encode(this.code));
        out.write(ValueCodec.UINT_16.encode(data.length));
        out.write(data);
    }
}
