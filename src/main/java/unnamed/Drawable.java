package unnamed;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

import javax.vecmath.Point3f;

/**
 * Something drawn on the canvas that the user can hover, press, edit and restyle: atoms, bonds,
 * shapes, arrows and text attributes. Every drawable is also a ChemEntity.
 */
public interface Drawable {

    /** The settings that style this object, each named like its application-wide setting. */
    ArrayList getSettings();

    /** The text attributes attached to this object. */
    ArrayList getLabels();

    /** Attaches a text attribute under the given label; objects without attributes ignore it. */
    void addLabel(String label, String text);

    /** The point that attached text and popup editors are placed from. */
    Point3f getAnchor();

    Rectangle2D getBounds();

    String getLabel();

    /** What the object is, e.g. "Atom (Drawable)", as the format menu item names it. */
    String getDescription();

    void setHighlighted(boolean highlighted);

    void setHovered(boolean hovered);

    void setSelected(boolean selected);

    /** Marks the object as the one being pressed or dragged. */
    void setActive(boolean active);

    /** Marks the object as open in a popup editor, which then shows its text instead. */
    void setEditing(boolean editing);

    default void addAttribute(String label, String text) {
        addLabel(label, text);
    }

    /** The attached text attribute with the given label, or null. */
    default TextAttribute getAttribute(String label) {
        for (Object o : getLabels()) {
            if (label.equals(((TextAttribute) o).getLabel())) {
                return (TextAttribute) o;
            }
        }
        return null;
    }

    default void removeAttribute(String label) {
        getLabels().remove(getAttribute(label));
    }

    /**
     * Copies the value of each of this object's settings into the target's setting of the same
     * name. Settings the target lacks are passed over.
     */
    default void applyTo(Drawable target) {
        for (Object o : getSettings()) {
            Setting setting = (Setting) o;
            for (Object t : target.getSettings()) {
                if (((Setting) t).getName().equals(setting.getName())) {
                    ((Setting) t).copyValueFrom(setting);
                    break;
                }
            }
        }
    }
}
