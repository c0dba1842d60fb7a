package unnamed;

/**
 * Bends the arc to the other side of its chord; restore bends it back.
 */
public final class FlipArcEdit extends Perspective {

    private final Arc arc;

    public FlipArcEdit(EditorApp host, Arc arc) {
        super(host);
        this.arc = arc;
    }

    @Override
    public final void apply() {
        this.arc.setAngle(-this.arc.getArcAngle());
    }

    @Override
    public final void restore() {
        apply();
    }

    @Override
    public final String describe() {
        return "Flipped arc";
    }
}
