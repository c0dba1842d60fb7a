package unnamed;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.StringTokenizer;

/**
 * One attribute record of an ISIS sketch file: its tag, its name, and the values decoded from its
 * payload (or parsed from text). A record is the tag byte (255 and a second byte for tags past
 * 254), a two-byte length that counts itself, and the payload.
 */
public abstract class SketchAttribute {
    protected final ArrayList values = new ArrayList();
    private final int tag;
    private final String name;
    private final Object defaultValue;
    private final int length;
    private byte[] data = new byte[0];

    /** A length of -1 means the payload has no fixed length. */
    protected SketchAttribute(int tag, String name, Object defaultValue, int length) {
        this.tag = tag;
        this.name = name;
        this.defaultValue = defaultValue;
        this.length = length;
    }

    /** Fills the values from the tokens of the attribute's text form. */
    public abstract void parseTokens(StringTokenizer st);

    /** Fills the values from the payload; testEndian tells that its numbers are stored reversed. */
    public abstract void decodeBytes(byte[] data, boolean testEndian);

    /** Reads the payload as stored; mac tells the byte order that it was written in. */
    public final void read(byte[] data, boolean mac) {
        this.data = data;
        values.clear();
        decodeBytes(data, mac);
    }

    /** Writes the record back with the payload that was read, in the byte order the reader takes. */
    public final void write(BufferedOutputStream stream, boolean mac) throws IOException {
        if (tag >= 255) {
            stream.write(255);
            stream.write(tag - 254);
        } else {
            stream.write(tag);
        }
        int size = data.length + 2;
        byte[] header = { (byte) (size >> 8), (byte) size };
        stream.write(mac ? ByteFormatter.reverse(header) : header);
        stream.write(data);
    }

    public final ArrayList getValues() {
        if (values.isEmpty() && defaultValue != null) {
            values.add(defaultValue);
        }
        return values;
    }
}
