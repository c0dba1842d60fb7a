/*
 * Checks the byte helpers that binary format code relies on: reading signed and unsigned
 * big-endian numbers from byte arrays, swapping to little-endian, splitting a buffer into
 * fixed-width chunks and writing bytes as upper-case hex.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.ArrayList;

import org.junit.Test;

public class FormatsByteFormatterTest {

    /** Binary formats read big-endian numbers, signed or not, and EMF swaps to little-endian. */
    @Test
    public void numbersFromBytes() {
        assertEquals(255, ByteFormatter.toInt(new byte[] { (byte) 0xFF }, false));
        assertEquals(-1, ByteFormatter.toInt(new byte[] { (byte) 0xFF }, true));
        // Read big-endian, 0xFF 0xFE is 0xFFFE, which is 65534 unsigned and -2 as a signed 16-bit
        // value.
        assertEquals(-2, ByteFormatter.toInt(new byte[] { (byte) 0xFF, (byte) 0xFE }, true));
        // Big-endian with no sign flag: 1 * 256 + 2 = 258.
        assertEquals(258, ByteFormatter.toInt(new byte[] { 1, 2 }));
        // Big-endian, 14 0 0 0 reads as 14 << 24; reorder with true swaps the four bytes back to
        // 14, as a little-endian field needs.
        assertEquals(14, ByteFormatter.reorder(ByteFormatter.toInt(new byte[] { 14, 0, 0, 0 }), true));
        assertEquals(125.0, ByteFormatter.decodeValue(ByteFormatter.reverse(new byte[] { 125, 0 }), true), 0);
    }

    /** Chunks follow the widths, and a short tail is kept. */
    @Test
    public void splitAndHex() {
        // Widths 1, 2 and 2 over four bytes give {1}, {2, 3} and the short {4}.
        ArrayList chunks = ByteFormatter.split(new byte[] { 1, 2, 3, 4 }, new int[] { 1, 2, 2 });
        assertEquals(3, chunks.size());
        assertArrayEquals(new byte[] { 2, 3 }, (byte[]) chunks.get(1));
        assertArrayEquals(new byte[] { 4 }, (byte[]) chunks.get(2));
        assertEquals("0AFF", ByteFormatter.format(new byte[] { 10, (byte) 0xFF }));
        // One byte of 0x37F keeps only its low byte, 7F.
        assertEquals("7F", ByteFormatter.toHex(0x37F, 1));
    }
}
