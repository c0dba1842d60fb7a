/*
 * Sets and reads underline on JTextPane text using the CharacterStyle steps, exposing it as a
 * Boolean where an unset attribute reads as false.
 */
package unnamed;

import javax.swing.JTextPane;
import javax.swing.text.StyleConstants;

public final class UnderlineStyle
    extends CharacterStyle
{
    // Constructors

    public UnderlineStyle(final JTextPane pane) {
        super(pane, StyleConstants.Underline);
    }

    
    // Protected Methods

    @Override
    protected final void applyStyle(final Object value) {
        // The value must be a Boolean; any other type fails the cast.
        StyleConstants.setUnderline(attributes, ((Boolean) value).booleanValue());
    }

    
    // Public Methods

    public final Boolean isUnderline(final int offset) {
        Object underlineValue;
        // Characters never given the attribute return false rather than null, so callers can unbox
        // the result directly.
        return (underlineValue=super.getValueAt(offset)) != null ? (Boolean) underlineValue : false;
    }

    
    @Override
    public final Object getValueAt(final int offset) {
        return isUnderline(offset);
    }

    
}
