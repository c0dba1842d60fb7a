/*
 * Sets and reads strike-through on JTextPane text using the CharacterStyle steps, exposing it as a
 * Boolean where an unset attribute reads as false.
 */
package unnamed;

import javax.swing.JTextPane;
import javax.swing.text.StyleConstants;

public final class StrikeThroughStyle
    extends CharacterStyle
{
    // Constructors

    public StrikeThroughStyle(final JTextPane pane) {
        super(pane, StyleConstants.StrikeThrough);
    }

    
    // Protected Methods

    @Override
    protected final void applyStyle(final Object value) {
        // The value must be a Boolean; any other type fails the cast.
        StyleConstants.setStrikeThrough(attributes, ((Boolean) value).booleanValue());
    }

    
    // Public Methods

    public final Boolean isStrikeThrough(final int offset) {
        Object strikeThroughValue;
        // Characters never given the attribute return false rather than null, so callers can unbox
        // the result directly.
        return (strikeThroughValue=super.getValueAt(offset)) != null ? (Boolean) strikeThroughValue : false;
    }

    
    @Override
    public final Object getValueAt(final int offset) {
        return isStrikeThrough(offset);
    }

    
}
