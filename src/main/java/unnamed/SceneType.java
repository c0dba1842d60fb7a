package unnamed;

/**
 * Kinds of fresh content that an undo history starts from.
 */
public enum SceneType {
    NEW_SCENE("New Scene"), NEW_SEQUENCE_SET("New Sequence Set"), NEW_DOCUMENT("New Document"),
    NEW_FORMATTED_DOCUMENT("New Formatted Document");

    private final String text;

    SceneType(String text) {
        this.text = text;
    }

    @Override
    public final String toString() {
        return text;
    }
}
