/*
 * Sets and reads the font size of JTextPane text using the CharacterStyle steps, taking and
 * returning Integer values.
 */
package unnamed;

import javax.swing.JTextPane;
import javax.swing.text.StyleConstants;

public final class FontSizeStyle
    extends CharacterStyle
{
    // Constructors

    public FontSizeStyle(final JTextPane pane) {
        super(pane, StyleConstants.FontSize);
    }

    
    // Protected Methods

    @Override
    protected final void applyStyle(final Object value) {
        // The value must be an Integer; any other type fails the cast.
        StyleConstants.setFontSize(attributes, ((Integer) value).intValue());
    }

    
    // Public Methods

    public final Integer getFontSize(final int offset) {
        return (Integer) super.getValueAt(offset);
    }

    
    @Override
    public final Object getValueAt(final int offset) {
        // Gives the same result as getFontSize through the generic getValueAt.
        return getFontSize(offset);
    }

    
}
