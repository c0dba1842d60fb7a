/*
 * Sets and reads superscript on JTextPane text using the CharacterStyle steps, exposing it as a
 * Boolean where an unset attribute reads as false.
 */
package unnamed;

import javax.swing.JTextPane;
import javax.swing.text.StyleConstants;

public final class SuperscriptStyle
    extends CharacterStyle
{
    // Constructors

    public SuperscriptStyle(final JTextPane pane) {
        super(pane, StyleConstants.Superscript);
    }

    
    // Protected Methods

    @Override
    protected final void applyStyle(final Object value) {
        // The value must be a Boolean; any other type fails the cast.
        StyleConstants.setSuperscript(attributes, ((Boolean) value).booleanValue());
    }

    
    // Public Methods

    public final Boolean isSuperscript(final int offset) {
        Object superscriptValue;
        // Characters never given the attribute return false rather than null, so callers can unbox
        // the result directly.
        return (superscriptValue=super.getValueAt(offset)) != null ? (Boolean) superscriptValue : false;
    }

    
    @Override
    public final Object getValueAt(final int offset) {
        return isSuperscript(offset);
    }

    
}
