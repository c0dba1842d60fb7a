/*
 * An undoable edit that empties an arrow's reactant and product lists and, on restore, appends the
 * saved entries back.
 */
package unnamed;

import java.util.ArrayList;

/**
 * Takes a reaction's reactants and products off its arrow, leaving a plain arrow; restore puts
 * them back.
 */
public final class ReactionDissolveEdit extends Perspective {

    private final Arc arc;
    private final ArrayList reactants;
    private final ArrayList products;

    public ReactionDissolveEdit(EditorApp host, Arc arc, ArrayList reactants, ArrayList products) {
        super(host);
        this.arc = arc;
        // The copies keep what restore puts back fixed, even if the caller's lists change later.
        this.reactants = new ArrayList(reactants);
        this.products = new ArrayList(products);
    }

    @Override
    public final void apply() {
        this.arc.getReactants().clear();
        this.arc.getProducts().clear();
    }

    @Override
    public final void restore() {
        // addAll appends, so restore relies on the lists being empty as apply left them.
        this.arc.getReactants().addAll(this.reactants);
        this.arc.getProducts().addAll(this.products);
    }

    @Override
    public final String describe() {
        return "Dissolved reaction";
    }
}
