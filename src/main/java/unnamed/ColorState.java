/*
 * Lets a color change be applied to one drawable and undone. The constructor records each
 * ColorSetting whose value differs from the owner's newColor and, for atoms and labels with text
 * styles, every TextStyle3 with its current color. resetToOwnerColor then writes newColor into
 * everything recorded, and restoreStoredColors puts back the colors saved at construction. Both
 * methods can be called any number of times and in either order, because the saved colors are
 * never overwritten.
 */
package unnamed;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Iterator;

final class ColorState {
    /**
     * Pairs of (ColorSetting, color before the change). Settings already equal to newColor are
     * left out, so they are never touched.
     */
    private final ArrayList colorItems;
    /**
     * Pairs of (TextStyle3, its original color), or null when the drawable is neither an atom with
     * an alignment nor a label with a layout. Both methods check for null before using it.
     */
    private final ArrayList textItems;
    private ColorChangeSet owner;

    /**
     * Takes its snapshot at construction, so it must be built before any color is changed.
     */
    public ColorState(ColorChangeSet colorChangeSet, Drawable drawable) {
        this.owner = colorChangeSet;
        this.colorItems = new ArrayList();
        for (Setting setting2 : (ArrayList<Setting>) drawable.getSettings()) {
            if (setting2 instanceof ColorSetting) {
                ColorSetting colorSetting = (ColorSetting)setting2;
                // Null-aware inequality: a null value is recorded only when newColor is not null.
                // Text styles below are recorded whatever their color.
                if (colorSetting.value == null ? colorChangeSet.newColor != null : !colorSetting.value.equals(colorChangeSet.newColor)) {
                    this.colorItems.add(new Pair(colorSetting, colorSetting.value));
                }
            }
        }
        // Atoms are only handled here when their token list has an alignment; otherwise they fall
        // through to the TextLabel test and then to the null case.
        if (drawable instanceof DrawableAtom && ((DrawableAtom)drawable).getTokenList().getAlignment() != null) {
            DrawableAtom atom3 = (DrawableAtom)drawable;
            this.textItems = new ArrayList();
            if (atom3.getTokenList().getAlignment() != null) {
                TextOptions textOptions = atom3.getTokenList().getAlignment();
                for (int i = 0; i < textOptions.getStyles().size(); ++i) {
                    TextStyle3 textStyle3 = (TextStyle3)textOptions.getStyles().get(i);
                    this.textItems.add(new Pair(textStyle3, textStyle3.getColor()));
                }
            }
            return;
        }
        // A label with a layout but no alignment gets an empty list rather than null.
        if (drawable instanceof TextLabel && ((TextLabel)drawable).getLayout() != null) {
            TextLabel textLabel = (TextLabel)drawable;
            this.textItems = new ArrayList();
            if (textLabel.getLayout().getAlignment() != null) {
                TextOptions textOptions = textLabel.getLayout().getAlignment();
                for (int i = 0; i < textOptions.getStyles().size(); ++i) {
                    TextStyle3 textStyle3 = (TextStyle3)textOptions.getStyles().get(i);
                    this.textItems.add(new Pair(textStyle3, textStyle3.getColor()));
                }
            }
        } else {
            this.textItems = null;
        }
    }

    /**
     * Text styles get newColor even if they already had it; restoring gives the same color back,
     * so the result is unchanged.
     */
    public final void resetToOwnerColor() {
        Pair pair;
        Iterator iterator2;
        Iterator iterator = this.colorItems.iterator();
        while (iterator.hasNext()) {
            pair = (Pair)iterator.next();
            ((ColorSetting)pair.getFirst()).value = this.owner.newColor;
        }
        if (this.textItems != null) {
            iterator2 = this.textItems.iterator();
            while (iterator2.hasNext()) {
                pair = (Pair)iterator2.next();
                ((TextStyle3)pair.getFirst()).setColor(this.owner.newColor);
            }
        }
    }

    /**
     * Uses the snapshot from the constructor, so calling it twice, or before resetToOwnerColor,
     * leaves the same colors.
     */
    public final void restoreStoredColors() {
        Pair pair;
        Iterator iterator2;
        Iterator iterator = this.colorItems.iterator();
        while (iterator.hasNext()) {
            pair = (Pair)iterator.next();
            ((ColorSetting)pair.getFirst()).value = (Color)pair.getSecond();
        }
        if (this.textItems != null) {
            iterator2 = this.textItems.iterator();
            while (iterator2.hasNext()) {
                pair = (Pair)iterator2.next();
                ((TextStyle3)pair.getFirst()).setColor((Color)pair.getSecond());
            }
        }
    }
}
