/*
 * Abstract base that keeps one Reference, fixed at construction and read through getReference.
 */
package unnamed;

public abstract class ReferenceHolder {
    private final Reference reference;

    public ReferenceHolder(final Reference reference) {
        this.reference = reference;
    }

    public final Reference getReference() {
        return this.reference;
    }
}
