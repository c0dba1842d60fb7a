/*
 * Common base for Atom3, Bond2 and their kin. It keeps an index and an id (both -1 until set), a
 * label, selection and highlight flags, a free-form properties map and a list of child validation
 * rules. Subclasses supply the position, the description and the copy, and toString shows the
 * description.
 */
package unnamed;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashMap;

import javax.vecmath.Point3f;

public abstract class ChemEntity {
    /**
     * Backs isIgnoreWarnings and setIgnoreWarnings and starts false.
     */
    protected final BooleanSetting flags;
    /**
     * Copied by putAll in the copyFrom methods of Atom3 and Bond2, so copies hold the same value
     * objects.
     */
    protected final HashMap properties;
    private boolean selected;
    protected boolean highlighted;
    protected int index;
    protected String label;
    private int id = -1;
    protected static final Color highlightColor;
    protected static final Color transparentColor;
    /**
     * Holds ValidationRule objects, since containsChildOfClass casts each entry to that type.
     */
    protected final ArrayList children;

    static {
        new Color(212, 99, 0);
        // The same orange in both, with alpha 150 for highlighting and 0 for fully transparent.
        highlightColor = new Color(212, 99, 0, 150);
        transparentColor = new Color(212, 99, 0, 0);
    }

    public ChemEntity() {
        this.flags = new BooleanSetting(false, "ignore_warnings", "co1");
        this.properties = new HashMap();
        this.index = -1;
        this.children = new ArrayList(0);
    }

    public abstract Point3f getPosition();

    @Override
    public String toString() {
        return getDescription();
    }

    public abstract ChemEntity copy();

    public final int getId() {
        return this.id;
    }

    public final void setId(final int id) {
        this.id = id;
    }

    public abstract String getDescription();

    public final int getIndex() {
        return index;
    }

    public final void setIndex(int index) {
        this.index = index;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public final String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public final HashMap getProperties() {
        return properties;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    public final ArrayList getChildren() {
        return children;
    }

    public final boolean containsChildOfClass(Class clazz) {
        for (ValidationRule rule : (ArrayList<ValidationRule>) children) {
            ValidationRule rule2;
            // Only an exact class match counts; a subclass of clazz does not.
            if ((rule2 = rule).getClass() == clazz) {
                return true;
            }
        }
        return false;
    }

    public final void setIgnoreWarnings(boolean ignoreWarnings) {
        flags.value = ignoreWarnings;
    }

    public final boolean isIgnoreWarnings() {
        return flags.value;
    }

    public final BooleanSetting getFlags() {
        return flags;
    }
}
