/*
 * Base for reversible view changes: subclasses apply a change, restore it and describe it. Each
 * constructor sets exactly one of an editor app, a project or a controller and leaves the other
 * two null, so a subclass may rely only on the one it passed. toString shows a name given through
 * setName, or the description if none was set. A static helper builds a readable count of item
 * lists.
 */
package unnamed;

import java.util.ArrayList;

public abstract class Perspective {

    protected final EditorApp app;

    protected final Project project;

    protected final MainController controller;

    public Perspective(EditorApp app) {
        super();
        this.app = app;
        project = null;
        controller = null;
    }

    public Perspective(Project project) {
        super();
        app = null;
        this.project = project;
        controller = null;
    }

    public Perspective(MainController controller) {
        super();
        app = null;
        project = null;
        this.controller = controller;
    }

    public abstract void apply();

    public abstract void restore();

    public abstract String describe();

    /**
     * Optional display name. While it is null, toString falls back to describe().
     */
    private String name;

    public final void setName(String name) {
        this.name = name;
    }

    @Override
    public final String toString() {
        if (name == null) {
            return describe();
        } else {
            return name;
        }
    }

    /**
     * Lists the nonempty collections in a fixed order (molecules, atoms, bonds, shapes,
     * attributes) and adds "s" to a size above one. Null lists count as empty. For example, 2
     * chains and 1 atom give "2 molecules, 1 atom".
     */
    public static String summarize(ArrayList atoms, ArrayList bonds, ArrayList shapes, ArrayList chains, ArrayList groups) {
        StringBuilder s = new StringBuilder();
        String sep = "";
        String p = "";
        if (chains != null && !chains.isEmpty()) {
            if (chains.size() > 1) p = "s";
            s.append(sep).append(chains.size()).append(" molecule").append(p);
            sep = ", ";
        }
        if (atoms != null && !atoms.isEmpty()) {
            // p is reset for each list so that a plural from an earlier list does not carry over.
            p = "";
            if (atoms.size() > 1) p = "s";
            s.append(sep).append(atoms.size()).append(" atom").append(p);
            sep = ", ";
        }
        if (bonds != null && !bonds.isEmpty()) {
            p = "";
            if (bonds.size() > 1) p = "s";
            s.append(sep).append(bonds.size()).append(" bond").append(p);
            sep = ", ";
        }
        if (shapes != null && !shapes.isEmpty()) {
            p = "";
            if (shapes.size() > 1) p = "s";
            s.append(sep).append(shapes.size()).append(" shape").append(p);
            sep = ", ";
        }
        if (groups != null && !groups.isEmpty()) {
            p = "";
            if (groups.size() > 1) p = "s";
            // This is the last entry, so sep no longer needs updating.
            s.append(sep).append(groups.size()).append(" attribute").append(p);
        }
        // if all lists were null or empty...
        if (s.length() == 0) s.append("nothing");
        return s.toString();
    }

}
