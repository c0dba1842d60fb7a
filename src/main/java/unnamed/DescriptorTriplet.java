package unnamed;

/**
 * Three descriptors that start empty rather than null, so each getter returns a usable object
 * before its setter is called. The setters store any value given, including null.
 */
public final class DescriptorTriplet {

    private Descriptor first;
    private Descriptor second;
    private Descriptor third;

    public DescriptorTriplet() {
        this.first = Descriptor.empty();
        this.second = Descriptor.empty();
        this.third = Descriptor.empty();
    }

    /**
     * @param first the first value of the triplet
     */
    public final void setFirst(final Descriptor first) {
        this.first = first;
    }

    /**
     * @return the first value of the triplet
     */
    public final Descriptor getFirst() {
        return this.first;
    }

    /**
     * @return the second value of the triplet
     */
    public final Descriptor getSecond() {
        return this.second;
    }

    /**
     * @param second the second value of the triplet
     */
    public final void setSecond(final Descriptor second) {
        this.second = second;
    }

    /**
     * @return the third value of the triplet
     */
    public final Descriptor getThird() {
        return this.third;
    }

    /**
     * @param third the third value of the triplet
     */
    public final void setThird(final Descriptor third) {
        this.third = third;
    }
}
