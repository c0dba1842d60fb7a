package unnamed;

public final class RotateAtomTextEdit extends Perspective {

    private final Atom3 atom;
    private double angle;
    private final double targetAngle;

    /**
     * The atom's current angle is kept as the undo value, and apply sets targetAngle. setAngle
     * replaces the undo value.
     */
    public RotateAtomTextEdit(EditorApp host, Atom3 a, double targetAngle) {
        super(host);
        this.atom = a;
        this.angle = a.getTextAngle();
        this.targetAngle = targetAngle;
    }

    public final void setAngle(double angle) {
        this.angle = angle;
    }

    @Override
    public final void apply() {
        atom.setTextAngle(targetAngle);
    }

    @Override
    public final String describe() {
        return "Rotated atom text";
    }

    @Override
    public final void restore() {
        atom.setTextAngle(angle);
    }
}
