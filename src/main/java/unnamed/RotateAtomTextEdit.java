/*
 * Undoable edit that sets an atom's text rotation. apply sets targetAngle, and restore puts back
 * the angle read at construction or one given later to setAngle. The Atom3 argument must be a
 * DrawableAtom, or the constructor's cast throws.
 */
package unnamed;

public final class RotateAtomTextEdit extends Perspective {

    private final DrawableAtom atom;
    private double angle;
    private final double targetAngle;

    public RotateAtomTextEdit(EditorApp host, Atom3 a, double targetAngle) {
        super(host);
        this.atom = (DrawableAtom) a;
        this.angle = this.atom.getTextRotation();
        this.targetAngle = targetAngle;
    }

    public final void setAngle(double angle) {
        this.angle = angle;
    }

    @Override
    public final void apply() {
        atom.setTextRotation(targetAngle);
    }

    @Override
    public final String describe() {
        return "Rotated atom text";
    }

    @Override
    public final void restore() {
        atom.setTextRotation(angle);
    }
}
