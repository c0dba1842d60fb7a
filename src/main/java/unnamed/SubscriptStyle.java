/*
 * Sets and reads subscript on JTextPane text using the CharacterStyle steps, exposing it as a
 * Boolean where an unset attribute reads as false.
 */
package unnamed;

import javax.swing.JTextPane;
import javax.swing.text.StyleConstants;

public final class SubscriptStyle
    extends CharacterStyle
{
    // Constructors

    public SubscriptStyle(final JTextPane pane) {
        super(pane, StyleConstants.Subscript);
    }

    
    // Protected Methods

    @Override
    protected final void applyStyle(final Object value) {
        // The value must be a Boolean; any other type fails the cast.
        StyleConstants.setSubscript(attributes, ((Boolean) value).booleanValue());
    }

    
    // Public Methods

    public final Boolean isSubscript(final int offset) {
        Object subscriptValue;
        // Characters never given the attribute return false rather than null, so callers can unbox
        // the result directly.
        return (subscriptValue=super.getValueAt(offset)) != null ? (Boolean) subscriptValue : false;
    }

    
    @Override
    public final Object getValueAt(final int offset) {
        return isSubscript(offset);
    }

    
}
