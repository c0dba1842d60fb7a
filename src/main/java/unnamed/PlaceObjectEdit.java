package unnamed;

/**
 * Moves an object in front of the structures, or behind them when it is already in front: objects in
 * front are painted over the structures.
 */
public final class PlaceObjectEdit extends Perspective {

    private final DrawableObject object;
    private final boolean inFront;

    public PlaceObjectEdit(EditorApp host, DrawableObject object) {
        super(host);
        this.object = object;
        this.inFront = object.isInFrontOfAtoms();
    }

    @Override
    public final void apply() {
        this.object.setInFrontOfAtoms(!this.inFront);
    }

    @Override
    public final void restore() {
        this.object.setInFrontOfAtoms(this.inFront);
    }

    @Override
    public final String describe() {
        return this.inFront ? "Placed object behind structures" : "Placed object in front of structures";
    }
}
