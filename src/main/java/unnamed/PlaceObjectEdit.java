package unnamed;

/**
 * Moves an object in front of the structures, or behind them when it is already in front: filled
 * objects are painted over the structures.
 */
public final class PlaceObjectEdit extends Perspective {

    private final DrawableObject object;
    private final boolean filled;

    public PlaceObjectEdit(EditorApp host, DrawableObject object) {
        super(host);
        this.object = object;
        this.filled = object.isFilled();
    }

    @Override
    public final void apply() {
        this.object.setFilled(!this.filled);
    }

    @Override
    public final void restore() {
        this.object.setFilled(this.filled);
    }

    @Override
    public final String describe() {
        return this.filled ? "Placed object behind structures" : "Placed object in front of structures";
    }
}
