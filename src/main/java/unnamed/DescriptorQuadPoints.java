/*
 * Holds four Descriptor slots that start as Descriptor.empty(). The accessors at the end read the
 * second and third slots under other names, so setSecond and setThird also change what those
 * accessors return.
 */
package unnamed;

public final class DescriptorQuadPoints {
    private Descriptor first;
    private Descriptor second;
    private Descriptor third;
    private Descriptor fourth;

    public DescriptorQuadPoints() {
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

    public final Descriptor getFourth() {
        return this.fourth;
    }

    public final void setFourth(final Descriptor fourth) {
        this.fourth = fourth;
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

    /** The covalent radius, held second. */
    public final Descriptor getCovalentRadius() {
        return this.second;
    }

    /** The van der Waals radius, held third. */
    public final Descriptor getVdwRadius() {
        return this.third;
    }

    /**
     * Reads the same third slot as getVdwRadius. LipophilicityPotential.colorAt reads that slot
     * through getThird and subtracts its amount from each atom distance.
     */
    public final Descriptor getRadius() {
        return this.third;
    }
}
