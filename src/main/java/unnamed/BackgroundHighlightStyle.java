/*
 * Marks text with a purple background highlight using the shared CharacterStyle steps. applyStyle
 * turns a Boolean into a background color, and isUniform and getValueAt read the same Boolean view
 * back, so a toggle can ask whether a selection is already highlighted. Unhighlighting sets a
 * fully transparent white instead of removing the attribute. That is why the uniformity check
 * treats the clear color and a missing background alike.
 */
package unnamed;

import java.awt.Color;

import javax.swing.JTextPane;
import javax.swing.text.Element;
import javax.swing.text.StyleConstants;

public final class BackgroundHighlightStyle
    extends CharacterStyle
{
    
    /**
     * Only this exact color counts as highlighted: isHighlighted compares with equals, so any
     * other background reads as false.
     */
    private static final Color highlightColor = new Color(212, 156, 255);
    /**
     * Alpha 0 makes this white invisible, so cleared text shows whatever lies behind the pane.
     */
    private static final Color clearColor = new Color(255, 255, 255, 0);
    
    // Constructors

    public BackgroundHighlightStyle(final JTextPane pane) {
        super(pane, StyleConstants.Background);
    }

    
    // Protected Methods
    
    @Override
    protected final void applyStyle(final Object value) {
        
        if (((Boolean) value).booleanValue()) {
            
            StyleConstants.setBackground(attributes, highlightColor);
            
        } else {
            
            StyleConstants.setBackground(attributes, clearColor);
            
        }
        
    }

    
    // Public Methods
    
    public final Boolean isHighlighted(final int offset) {
        return (highlightColor.equals(super.getValueAt(offset)));
    }

    
    @Override
    public final boolean isUniform(final Object value, int v1, final int v2) {
        
        // An empty range at offset 0 has no character before it, so returning false makes
        // applyRange write the style. Otherwise the character just before the caret is checked,
        // e.g. offset 3 checks index 2.
        if (v1 == v2) {
            if (v1 == 0) {
                return false;
            }
            else {
                v1--;
            }
        }
        
        // The empty-range rule is the same as in CharacterStyle.isUniform. Here the Boolean is mapped
        // to a color first, and false maps to null, so false counts as uniform only where no
        // background or the clear color is set.
        final Color newColor = ((Boolean) value).booleanValue() ? highlightColor : null;
        
        for (int i = v1; i < v2; i++) {
            
            final Element element = pane.getStyledDocument().getCharacterElement(i);
            
            if (!(newColor == null && (element.getAttributes().getAttribute(attribute) == null ||
                clearColor.equals(element.getAttributes().getAttribute(attribute))))) {
                
                // Reached only when a highlight is wanted or the character has some other color.
                // Either a missing attribute or a different color breaks uniformity.
                if (BooleanUtil.xor(newColor == null, element.getAttributes().getAttribute(attribute) == null) ||
                    !element.getAttributes().containsAttribute(attribute, newColor)) {
                        
                    return false;
                    
                }
                
            }
            
        }
        
        return true;
        
    }

    
    @Override
    public final Object getValueAt(final int offset) {
        // Returns the Boolean rather than the Color, so callers get the same kind of value they
        // pass to apply.
        return isHighlighted(offset);
    }

    
}
