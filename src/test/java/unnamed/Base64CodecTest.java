/*
 * Checks the Base64 codec: a short ASCII text round-trips through encoding and decoding, a padded
 * single byte decodes, a CRLF inside encoded input is skipped, and input whose length is not a
 * multiple of four decodes to null.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.nio.charset.StandardCharsets;
import org.junit.Test;

/** The Base64 codec behind the upload signature and embedded structures in loaded files. */
public class Base64CodecTest {
   @Test
   public void encodesAndDecodesWithPaddingAndSkipsLineBreaks() {
      byte[] data = "C6H6 benzene".getBytes(StandardCharsets.US_ASCII);
      String text = Base64.encodeToString(data, false);
      assertEquals("QzZINiBiZW56ZW5l", text);
      assertArrayEquals(data, Base64.decodeToBytes(text));
      assertArrayEquals(new byte[] {'A'}, Base64.decodeToBytes("QQ=="));
      // The CRLF sits between two groups of four characters, so the decoder must skip it to get
      // back the same twelve bytes.
      assertArrayEquals(data, Base64.decode("QzZINiBi\r\nZW56ZW5l".getBytes(StandardCharsets.US_ASCII)));
      assertNull("a length that is no multiple of four is refused", Base64.decodeToBytes("QzZ"));
   }
}
