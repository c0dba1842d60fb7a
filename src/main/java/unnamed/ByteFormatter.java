package unnamed;

import java.util.ArrayList;

/**
 * Converts between bytes, numbers and hexadecimal text for the binary formats. Multi-byte values
 * are read most significant byte first.
 */
public final class ByteFormatter {

    private ByteFormatter() {
    }

    /** The bytes as unsigned big-endian integer, e.g. {1, 0} gives 256. */
    public static int toInt(byte[] bytes) {
        return toInt(bytes, false);
    }

    /** The bytes as big-endian integer, sign-extended from the first byte when signed. */
    public static int toInt(byte[] bytes, boolean signed) {
        int value = 0;
        for (byte b : bytes) {
            value = (value << 8) | (b & 0xFF);
        }
        if (signed && bytes.length > 0 && bytes.length < 4 && (bytes[0] & 0x80) != 0) {
            value -= 1 << (8 * bytes.length);
        }
        return value;
    }

    /** The integer with its byte order swapped when reverse is set. */
    public static int reorder(int value, boolean reverse) {
        return reverse ? Integer.reverseBytes(value) : value;
    }

    /** A reversed copy of the bytes. */
    public static byte[] reverse(byte[] bytes) {
        byte[] reversed = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            reversed[i] = bytes[bytes.length - 1 - i];
        }
        return reversed;
    }

    /** The bytes as big-endian number, e.g. {0, 125} gives 125.0. */
    public static double decodeValue(byte[] bytes, boolean signed) {
        return toInt(bytes, signed);
    }

    /**
     * Cuts the data into consecutive chunks of the given widths; the last chunk is shorter when
     * the data runs out, and chunks past the end are left out.
     */
    public static ArrayList split(byte[] data, int[] widths) {
        ArrayList chunks = new ArrayList();
        int offset = 0;
        for (int width : widths) {
            if (offset >= data.length) {
                break;
            }
            int end = Math.min(data.length, offset + width);
            byte[] chunk = new byte[end - offset];
            System.arraycopy(data, offset, chunk, 0, chunk.length);
            chunks.add(chunk);
            offset = end;
        }
        return chunks;
    }

    /** The low bytes of the value as upper-case hexadecimal, two digits a byte. */
    public static String toHex(int value, int bytes) {
        String hex = Integer.toHexString(value).toUpperCase();
        StringBuilder sb = new StringBuilder();
        for (int i = hex.length(); i < bytes * 2; i++) {
            sb.append('0');
        }
        sb.append(hex);
        return sb.substring(sb.length() - bytes * 2);
    }

    /** The bytes as upper-case hexadecimal text, two digits a byte. */
    public static String format(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(toHex(b & 0xFF, 1));
        }
        return sb.toString();
    }
}
