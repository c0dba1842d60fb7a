/*
 * Three Descriptor slots that begin as Descriptor.empty() and can each be replaced, null included,
 * through its setter. Element3 holds one per constant, reached through getTriple, so values set
 * here stay with that element.
 */
package unnamed;

public final class DescriptorTriple {
    private Descriptor first;
    private Descriptor second;
    private Descriptor third;

    public DescriptorTriple() {
        this.first = Descriptor.empty();
        this.second = Descriptor.empty();
        this.third = Descriptor.empty();
    }

    public final Descriptor getFirst() {
        return this.first;
    }

    public final void setFirst(final Descriptor first) {
        this.first = first;
    }

    public final Descriptor getSecond() {
        return this.second;
    }

    public final void setSecond(final Descriptor second) {
        this.second = second;
    }

    public final Descriptor getThird() {
        return this.third;
    }

    public final void setThird(final Descriptor third) {
        this.third = third;
    }
}
