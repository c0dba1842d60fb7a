/*
 * Bold character style for a text pane: applyStyle writes the Bold flag into the inherited
 * attribute set, and getValueAt reads it back as a Boolean.
 */
package unnamed;

import javax.swing.JTextPane;
import javax.swing.text.StyleConstants;

public final class BoldAttribute extends CharacterStyle {

    public BoldAttribute(JTextPane editor) {
        super(editor, StyleConstants.Bold);
    }


    @Override
    protected final void applyStyle(Object v) {
        StyleConstants.setBold(attributes, (Boolean)v);
    }

    public final Boolean getBoldAt(int offset){
        Object obj;

        // A missing attribute (null) reads as false, so callers never get null for bold.
        return (obj = super.getValueAt(offset)) != null && (Boolean)obj;
    }

    @Override
    public final Object getValueAt(int offset){
        return getBoldAt(offset);
    }
}
