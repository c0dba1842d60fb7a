/*
 * Stores a coordination number and minimum and maximum descriptors, all fixed at construction. The
 * value starts empty and is the only field that can change.
 */
package unnamed;

public final class CoordinationEntry {
    private final int coordinationNumber;
    private final Descriptor minValue;
    private final Descriptor maxValue;
    private Descriptor value;

    public CoordinationEntry(int coordinationNumber, Descriptor minValue, Descriptor maxValue) {
        this.value = Descriptor.empty();
        this.coordinationNumber = coordinationNumber;
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    /**
     * Element3.setCoordinationValue calls this for each entry whose number matches; the bounds are
     * not checked when the value is replaced.
     */
    public final void setValue(Descriptor value) {
        this.value = value;
    }

    public final int getCoordinationNumber() {
        return coordinationNumber;
    }

    public final Descriptor getMinValue() {
        return minValue;
    }

    public final Descriptor getMaxValue() {
        return maxValue;
    }

    public final Descriptor getValue() {
        return value;
    }
}
