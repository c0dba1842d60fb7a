package unnamed;

/**
 * Key and value are fixed at construction, and only getters expose them.
 */
public final class KeyValue {
    private final String key;
    private final Object value;
    private ParentScene owner;

    public KeyValue(ParentScene parentScene, String k, Object v) {
        this.owner = parentScene;
        this.key = k;
        this.value = v;
    }

    public final String getKey() {
        return this.key;
    }

    public final Object getValue() {
        return this.value;
    }
}
