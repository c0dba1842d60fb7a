/*
 * Splits a reader's text into lines, words and sub-words. nextLine loads a line and discards all
 * token state, nextToken takes the next word by the main delimiter, and nextSubToken splits the
 * current word by the subordinate delimiter. The word and sub-word levels return the empty string
 * once exhausted. pushBack makes the next nextLine return the current line again instead of
 * reading a new one.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.StringTokenizer;

/**
 * Wrapper around a BufferedReader
 * which scans for tokens.
 */
public final class TextScanner {

  private final BufferedReader reader;
  private String line, word, token, delimiter, subDelimiter;
  private StringTokenizer lineTokens, subTokens;
  private boolean pushedBack;

  public TextScanner(BufferedReader reader) {
    // The line starts empty rather than null, so tokens requested before the first nextLine come
    // from "" and return "".
    line = "";
    delimiter = " ";
    subDelimiter = "";
    this.reader = reader;
  }

  public final String readLines(int number) throws IOException {
    StringBuilder builder = new StringBuilder();
    for (int index = 0; index < number; index++) {
      // Reads straight from the reader and joins the lines with no separator, leaving the current
      // line and tokens untouched.
      builder.append(reader.readLine());
    }
    return builder.toString();
  }

  public final void tokenizeFrom(int index) {
    if (line == null) nextLine();
    // Tokenizes the line from the given index on; for example, index 3 on "ID  X1 Y2" gives "X1"
    // and then "Y2".
    lineTokens = new StringTokenizer(line.substring(index), delimiter);
  }

  public final String nextLine() {
    try {
      if (pushedBack) {
        pushedBack = false;
        return line;
      }
      line = reader.readLine();
      word = null;
      lineTokens = null;
      token = null;
      subTokens = null;
      return line;
    } catch (IOException exception) {
      throw rethrow(exception);
    }
  }

  public final String readSlice(int start, int end) {
    if (line == null) nextLine();
    // Both bounds are clamped to the line length before trimming; for example, on "ABC" a slice
    // from 1 to 10 gives "BC".
    return line.substring(Math.min(start, line.length()), Math.min(end, line.length())).trim();
  }

  public final String nextSubToken() {
    if (lineTokens == null) nextToken();
    if (subTokens == null) subTokens = new StringTokenizer(word, subDelimiter);
    if (subTokens.hasMoreTokens()) token = subTokens.nextToken();
    else token = "";
    return token;
  }

  public final String nextToken() {
    if (line == null) nextLine();
    if (lineTokens == null) lineTokens = new StringTokenizer(line, delimiter);
    if (lineTokens.hasMoreTokens()) word = lineTokens.nextToken();
    else word = "";
    token = null;
    subTokens = null;
    return word;
  }

  public final void pushBack() {
    pushedBack = true;
  }

  public final int nextInt() {
    return Integer.parseInt(nextToken());
  }

  public final float nextFloat() {
    return Float.parseFloat(nextToken());
  }

  public final boolean hasMoreSubTokens() {
    // Needs a prior nextSubToken call to create the sub-tokenizer. Likewise, hasMoreTokens and
    // countTokens need nextToken or tokenizeFrom first.
    return subTokens.hasMoreTokens();
  }

  public final boolean hasMoreTokens() {
    return lineTokens.hasMoreTokens();
  }

  public final int countTokens() {
    return lineTokens.countTokens();
  }

  public final void setDelimiters(String main, String subordinate) {
    delimiter = main;
    // A null subordinate keeps the previous one. Tokenizers already built keep their old
    // delimiters.
    if (subordinate != null) subDelimiter = subordinate;
  }

  public final String getLine() {
    return line;
  }

  // Rethrows a checked exception without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
