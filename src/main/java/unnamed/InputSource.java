/*
 * Wraps one byte source and hands it out either as an InputStream or as a UTF-8 BufferedReader.
 * The source can be built from a byte array, a UTF-8 encoded string, a file path or a caller's
 * stream. Only an owning source, which the path constructor creates, gets a BufferedInputStream,
 * made on first request. The reader is likewise made once and reused, so successive reads continue
 * where the last one stopped. close shuts every wrapper made so far, together with the stream,
 * whether it is owned or not.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Wrapper around a form of InputStream
 * which can also serve as a Reader.
 */
public final class InputSource implements AutoCloseable {

  private InputStream stream;
  private BufferedInputStream bufferedStream;
  private InputStreamReader streamReader;
  private BufferedReader reader;
  private final boolean ownsStream;

  public InputSource(byte[] data) {
    this(new ByteArrayInputStream(data), false);
  }

  public InputSource(String data) {
    try {
      // Java requires every runtime to support UTF-8, so this catch is not reached in practice.
      stream = new ByteArrayInputStream(data.getBytes("UTF-8"));
    } catch (UnsupportedEncodingException ex) {
      ex.printStackTrace();
    }
    ownsStream = false;
  }
  
  public InputSource(Path path) throws IOException {
    this(Files.newInputStream(path), true);
  }

  public InputSource(InputStream input, boolean owning) {
    if (input == null) throw new NullPointerException();
    stream = input;
    ownsStream = owning;
  }

  public final InputStream getInputStream() {
    if (!ownsStream) return stream;
    if (bufferedStream == null) {
      bufferedStream = new BufferedInputStream(stream);
    }
    return bufferedStream;
  }

  public final BufferedReader getReader() {
    try {
      if (streamReader == null) {
        streamReader = new InputStreamReader(stream, "UTF-8");
      }
      if (reader == null) {
        reader = new BufferedReader(streamReader);
      }
    } catch (UnsupportedEncodingException exception) {
      throw rethrow(exception);
    }
    return reader;
  }

  @Override
  public final void close() throws IOException {
    // Try-with-resources skips resources that are null. The reader is closed first in the body,
    // then the stream reader, the buffer and the stream, in reverse order of listing.
    try (InputStream input = stream;
      BufferedInputStream buffer = bufferedStream;
      InputStreamReader streamIn = streamReader) {
      if (reader != null) reader.close();
    }
  }

  // Rethrows a checked exception without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
