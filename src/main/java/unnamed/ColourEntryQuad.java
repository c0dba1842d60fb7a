/*
 * Holds four ColourEntry slots in fixed order, each starting as ColourEntry.empty() rather than
 * null. Element3 keeps one per element and exposes it through getColourEntryQuad.
 */
package unnamed;

public final class ColourEntryQuad {
    private ColourEntry first;
    private ColourEntry second;
    private ColourEntry third;
    private ColourEntry fourth;

    /**
     * Getters return the stored reference, not a copy. Setters accept any value, null included, so
     * a null set here is handed back unchanged.
     */
    public ColourEntryQuad() {
        this.first = ColourEntry.empty();
        this.second = ColourEntry.empty();
        this.third = ColourEntry.empty();
        this.fourth = ColourEntry.empty();
    }

    public final ColourEntry getFirst() {
        return this.first;
    }

    public final void setFirst(final ColourEntry first) {
        this.first = first;
    }

    public final ColourEntry getSecond() {
        return this.second;
    }

    public final void setSecond(final ColourEntry second) {
        this.second = second;
    }

    public final ColourEntry getThird() {
        return this.third;
    }

    public final void setThird(final ColourEntry third) {
        this.third = third;
    }

    public final ColourEntry getFourth() {
        return this.fourth;
    }

    public final void setFourth(final ColourEntry fourth) {
        this.fourth = fourth;
    }
}
