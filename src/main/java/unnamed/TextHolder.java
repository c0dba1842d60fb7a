package unnamed;

/**
 * An object whose text is being edited in place and that holds two texts, such as the texts
 * above and below an arrow. The active part, 1 or 2, is the one the caret is in.
 */
public interface TextHolder {

    int getActivePart();

    TextBuffer getFirstText();

    TextBuffer getSecondText();
}
