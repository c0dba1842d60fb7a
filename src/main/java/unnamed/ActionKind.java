package unnamed;

import java.util.ArrayList;

/**
 * Shared empty lists, passed where a call takes a list of atoms, shapes, molecules or other items
 * and the caller has none for it. They all stand for "nothing"; nothing may be added to them.
 */
public final class ActionKind {
    public static final ArrayList NONE = new ArrayList(0);
    public static final ArrayList NO_ATOMS = NONE;
    public static final ArrayList NO_SHAPES = NONE;
    public static final ArrayList NO_MOLECULES = NONE;
    public static final ArrayList NO_OBJECTS = NONE;
    public static final ArrayList DEFAULT = NONE;
    public static final ArrayList DEFAULT_ANNOTATIONS = NONE;
    public static final ArrayList DEFAULT_RINGS = NONE;
    public static final ArrayList defaultDrawables = NONE;
    public static final ArrayList ADD = NONE;
    public static final ArrayList ADD_TO_DOODLE = NONE;
    public static final ArrayList ALIGN = NONE;
    public static final ArrayList CAPTION = NONE;
    public static final ArrayList DISPLAY = NONE;
    public static final ArrayList COPY = NONE;
    public static final ArrayList EXPORT = NONE;
    public static final ArrayList INSERT = NONE;
    public static final ArrayList MOVE = NONE;

    private ActionKind() {
    }
}
