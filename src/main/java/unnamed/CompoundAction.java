/*
 * Groups Perspective actions so they act as one: apply runs them in list order, and restore walks
 * the list backwards, so the last action applied is the first one undone. Constructors that take a
 * list add its elements to a new list, so later changes to the caller's list do not reach this
 * one. getActions returns the live list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public final class CompoundAction extends Perspective {

    public CompoundAction(EditorApp app) {
        super(app);
        actions = new ArrayList();
    }

    public CompoundAction(Project project) {
        super(project);
        actions = new ArrayList();
    }

    public CompoundAction(EditorApp app, String s) {
        super(app);
        actions = new ArrayList();
        setName(s);
    }

    public CompoundAction(Project project, String s) {
        super(project);
        actions = new ArrayList();
        setName(s);
    }

    public CompoundAction(EditorApp app, String s, ArrayList actionslist) {
        super(app);
        actions = new ArrayList();
        actions.addAll(actionslist);
        setName(s);
    }

    public CompoundAction(Project project, String s, ArrayList actionslist) {
        super(project);
        actions = new ArrayList();
        actions.addAll(actionslist);
        setName(s);
    }

    @Override
    public final void apply() {
        Perspective action;
        // The loop update does the work: it takes the next element, casts it and applies it, so
        // the body is empty.
        for(Iterator iterator = actions.iterator(); iterator.hasNext(); (action = (Perspective) iterator.next()).apply()) {
        }
    }

    @Override
    public final String describe() {
        return "Unknown compound action";
    }

    @Override
    public final void restore() {
        // For actions A, B, C applied in that order, restore runs C, B, A, so each action is
        // undone after the ones that followed it.
        for(int i = actions.size() - 1; i >= 0; i--) {
            ((Perspective) actions.get(i)).restore();
        }

    }

    public final ArrayList getActions() {
        return actions;
    }

    private ArrayList actions;
}
