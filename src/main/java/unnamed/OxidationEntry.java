/*
 * Pairs a fixed Charge with a value that starts empty.
 */
package unnamed;

public final class OxidationEntry {
    /**
     * Package-private so Element3.setOxidationStateValue can match entries on it directly.
     */
    final Charge state;
    private Descriptor stateValue;

    public OxidationEntry(final Charge state) {
        this.stateValue = Descriptor.empty();
        this.state = state;
    }

    public final void setStateValue(final Descriptor stateValue) {
        this.stateValue = stateValue;
    }

    public final Charge getState() {
        return this.state;
    }
}
