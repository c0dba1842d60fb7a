package unnamed;

import java.awt.Font;
import java.util.ArrayList;

/**
 * An undoable change of the font of some atoms and drawn objects. The fonts they had when it was
 * made are kept, so restore puts each back. Either list may be null.
 */
public final class StyleTable extends Perspective {
    private final ArrayList atoms;
    private final ArrayList drawables;
    private final ArrayList<Font> atomFonts = new ArrayList<>();
    private final ArrayList<Font> drawableFonts = new ArrayList<>();
    private Font font;

    public StyleTable(EditorApp editor, ArrayList atoms, ArrayList drawables, Font font) {
        super(editor);
        this.atoms = atoms == null ? new ArrayList() : new ArrayList(atoms);
        this.drawables = drawables == null ? new ArrayList() : new ArrayList(drawables);
        this.font = font;
        for (Object atom : this.atoms) {
            atomFonts.add(((DrawableAtom) atom).getFont());
        }
        for (Object drawable : this.drawables) {
            drawableFonts.add(((DrawableObject) drawable).getFont());
        }
    }

    /** The font apply gives them. */
    public void setStyle(Font font) {
        this.font = font;
    }

    @Override
    public void apply() {
        for (Object atom : atoms) {
            ((DrawableAtom) atom).setFont(font);
        }
        for (Object drawable : drawables) {
            ((DrawableObject) drawable).setFont(font);
        }
    }

    @Override
    public void restore() {
        for (int i = 0; i < atoms.size(); i++) {
            ((DrawableAtom) atoms.get(i)).setFont(atomFonts.get(i));
        }
        for (int i = 0; i < drawables.size(); i++) {
            ((DrawableObject) drawables.get(i)).setFont(drawableFonts.get(i));
        }
    }

    @Override
    public String describe() {
        return "Changed font";
    }
}
