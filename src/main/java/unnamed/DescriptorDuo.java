/*
 * Holds two Descriptor slots, each starting as Descriptor.empty(), so getters never return null
 * before a setter runs. Element3 keeps one per element behind getDuo.
 */
package unnamed;

public final class DescriptorDuo {
    private Descriptor first;
    private Descriptor second;

    public DescriptorDuo() {
        this.first = Descriptor.empty();
        this.second = Descriptor.empty();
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
}
