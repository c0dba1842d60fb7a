package unnamed;

/**
 * Editable text that takes an insertion at its caret.
 */
public interface TextBuffer {

    void insert(String text);
}
