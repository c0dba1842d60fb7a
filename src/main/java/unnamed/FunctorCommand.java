/*
 * Undo entry wrapping a SequenceOperation: apply and restore both call its run method, so undo and
 * redo repeat the same operation. describe prefixes the operation's description.
 */
package unnamed;

public final class FunctorCommand extends Perspective {
    private SequenceOperation functor;

    public FunctorCommand(MainController app, SequenceOperation functor) {
        super(app);
        this.functor = functor;
    }

    @Override
    public final void apply() {
        this.functor.run();
    }

    @Override
    public final String describe() {
        return "Exected functor: " + this.functor.getDescription();
    }

    @Override
    public final void restore() {
        this.functor.run();
    }
}
