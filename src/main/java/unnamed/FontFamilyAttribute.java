/*
 * Font family character style for a text pane: applyStyle stores the family name in the inherited
 * attributes, and getFontFamilyAt reads it back as a String.
 */
package unnamed;

import javax.swing.JTextPane;
import javax.swing.text.StyleConstants;

public final class FontFamilyAttribute extends CharacterStyle {

    public FontFamilyAttribute(JTextPane editor) {
        super(editor, StyleConstants.FontFamily);
    }


    @Override
    protected final void applyStyle(Object v) {
        StyleConstants.setFontFamily(attributes, (String)v);
    }

    public final String getFontFamilyAt(int offset){
        // No default family is supplied here; a null from the base lookup is returned unchanged.
        return (String)super.getValueAt(offset);
    }

    @Override
    public final Object getValueAt(int offset){
        return getFontFamilyAt(offset);
    }
}
