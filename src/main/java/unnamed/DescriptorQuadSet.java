/*
 * Holds four Descriptor slots in fixed order, each initialised to Descriptor.empty(), so reads
 * before any set return an empty descriptor instead of null.
 */
package unnamed;

public final class DescriptorQuadSet {
    private Descriptor first;
    private Descriptor second;
    private Descriptor third;
    private Descriptor fourth;

    /**
     * Element3 creates one instance per constant in a final field and hands out that same object
     * from getQuadSet, so setter calls persist on the constant.
     */
    public DescriptorQuadSet() {
        this.first = Descriptor.empty();
        this.second = Descriptor.empty();
        this.third = Descriptor.empty();
        this.fourth = Descriptor.empty();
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

    public final Descriptor getFourth() {
        return this.fourth;
    }

    public final void setFourth(final Descriptor fourth) {
        this.fourth = fourth;
    }
}
