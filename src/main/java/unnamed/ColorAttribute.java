/*
 * Foreground colour character style for a text pane: it writes the colour into the inherited
 * attributes and reads it back at a given offset.
 */
package unnamed;

import java.awt.Color;

import javax.swing.JTextPane;
import javax.swing.text.StyleConstants;

public final class ColorAttribute extends CharacterStyle {

    public ColorAttribute(JTextPane editor) {
        super(editor, StyleConstants.Foreground);
    }


    @Override
    protected final void applyStyle(Object v) {
        StyleConstants.setForeground(attributes, (Color)v);
    }

    public final Color getColorAt(int offset){
        // Unlike bold, no default is substituted here: if the base lookup returns null, null is
        // returned.
        return (Color)super.getValueAt(offset);
    }

    @Override
    public final Object getValueAt(int offset){
        return getColorAt(offset);
    }
}
