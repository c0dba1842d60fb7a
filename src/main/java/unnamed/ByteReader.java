package unnamed;

import java.io.IOException;
import java.io.InputStream;

/**
 * Wrapper around a InputStream with extras.
 */
public final class ByteReader {

  private final InputStream stream;

  public ByteReader(InputStream input) {
    stream = input;
  }

  /**
   * Reads length bytes, calling read until all have arrived; past the end of the stream the rest
   * stays zero, which the readers take as their end code. With reverse set the order flips, e.g.
   * 01 02 03 becomes 03 02 01.
   */
  public final byte[] readBytes(int length, boolean reverse) throws IOException {
    byte[] output = new byte[length];
    stream.readNBytes(output, 0, length);
    if (reverse && length > 1) {
      byte[] reversed = new byte[length];
      for (int index = 0; index < length; index++) {
        reversed[index] = output[(output.length - 1) - index];
      }
      output = reversed;
    }
    return output;
  }
}
