/*
 * Base for the file formats. Each subclass calls reset in parse to drop earlier results and then
 * fills the shared items list. getItems exposes that same live list.
 */
package unnamed;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.ArrayList;

public abstract class SequenceFormat {

  protected final ArrayList items = new ArrayList();
  private String title;
  private DocumentProperties settings = new DocumentProperties();

  public abstract void parse(InputSource source) throws IOException, FormatException;

  public abstract void write(BufferedWriter buffer, String prefix, ArrayList items, DocumentProperties properties) throws IOException, FormatException;

  public abstract void applyTo(MainController controller);

  protected final void reset() {
    items.clear();
    title = null;
  }

  /**
   * Returns the first parsed sequence. Any exception, including an index error when nothing was
   * parsed, prints a stack trace and returns null.
   */
  public static Sequence parseFirst(String input, SequenceFormat format) {
    try (InputSource source = new InputSource(input)) {
      format.parse(source);
      return (Sequence) format.items.get(0);
    } catch (Exception exception) {
      exception.printStackTrace();
      return null;
    }
  }

  public static void autoCollapse(Sequence sequence) {
    // Length decides editability: 100 or more monomers make the sequence not editable, and 99 or
    // fewer leave it editable.
    if (sequence.getMonomers().size() >= 100) {
      if (sequence.getMonomers() != null) {
        sequence.setEditable(false);
        return;
      }
    }
    sequence.setEditable(true);
  }

  public final ArrayList getItems() {
    return items;
  }

  public final DocumentProperties getSettings() {
    return settings;
  }
}
