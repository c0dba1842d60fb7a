package unnamed;

import java.awt.BasicStroke;
import java.awt.Stroke;

/**
 * The bond styles: plain lines, or lines that look drawn by hand with a bristle brush, a brush, a
 * slanted pen, charcoal, a scribbling pen or a wobbling hand. A bond keeps the style's name.
 */
public enum StrokeType {
    BASIC("Basic"),
    BRISTLE("Bristle"),
    BRUSH("Brush"),
    SLANT("Slant"),
    CHARCOAL("Charcoal"),
    SCRIBBLE("Scribble"),
    WOBBLE("Wobble");

    private final String name;

    StrokeType(String name) {
        this.name = name;
    }

    public static StrokeType[] getStyles() {
        return values();
    }

    /** A stroke of this style at the size the style chooser previews it. */
    public Stroke getStroke() {
        switch (this) {
            case BRISTLE:
                return new BristleStroke(3, 0.5f);
            case BRUSH:
                return new BrushStroke(3, 0.5f, 40);
            case SLANT:
                return new SlantStroke(3, 0.5f);
            case CHARCOAL:
                return new CharcoalStroke(3, 0.5f);
            case SCRIBBLE:
                return new ScribbleStroke(3, 0.5f);
            case WOBBLE:
                return new JitterStroke(2, 0.5f);
            default:
                return new BasicStroke(2);
        }
    }

    @Override
    public String toString() {
        return name;
    }
}
