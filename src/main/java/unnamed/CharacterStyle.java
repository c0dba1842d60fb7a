/*
 * Base for styles that each set one character attribute on a JTextPane. apply and applyRange first
 * ask isUniform whether the range already holds the value. If it does not, the subclass fills a
 * static attribute set shared by every instance through applyStyle. That set is then merged into
 * the document, or, for an empty selection, into the pane's input attributes. Because the set is
 * shared, it is cleared at the start of each applyRange and must be filled and used within that
 * one call.
 */
package unnamed;

import javax.swing.JTextPane;
import javax.swing.text.Element;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;

public abstract class CharacterStyle
{
    // Fields

    protected static final MutableAttributeSet attributes = new SimpleAttributeSet();
    /**
     * The StyleConstants key this style reads and writes, e.g. StyleConstants.Underline.
     */
    protected final Object attribute;
    protected final JTextPane pane;
    
    // Constructors

    protected CharacterStyle(final JTextPane pane, final Object attribute) {
        super();
        this.attribute = attribute;
        this.pane = pane;
    }

    
    // Public Methods

    public final void apply(final Object value) {
        // Uses the current selection; when start equals end, applyRange treats it as a caret
        // position.
        applyRange(value, pane.getSelectionStart(), pane.getSelectionEnd());
    }

    
    public final void applyRange(final Object value, final int start, final int end) {
        
        clearAttributes();
        
        // Skipping the write when every character already matches avoids a document edit that
        // changes nothing.
        if (!isUniform(value, start, end)) {
            
            applyStyle(value);
            
            if (start < end) {
                
                // replace is false, so the new attribute is merged in and the other attributes of
                // those characters stay.
                pane.getStyledDocument().setCharacterAttributes(start, end - start, attributes,
                    false);
                    
            } else {
                
                // With no selection, JTextPane applies the attributes to the text typed next at
                // the caret.
                pane.setCharacterAttributes(attributes, false);
                
            }
            
        }
        
    }

    
    public Object getValueAt(final int offset) {
        // Reads the attribute from the character element that contains offset; subclasses wrap
        // this to return typed values.
        return pane.getStyledDocument().getCharacterElement(offset).getAttributes().
            getAttribute(attribute);
    }

    
    // true if every character in the range already carries the given value
    
    public boolean isUniform(final Object value, int start, final int end) {
        
        // An empty range looks only at the character before it, e.g. start 5 and end 5 check index
        // 4. At 0 there is none, so returning false makes applyRange write the style.
        if (start == end) {
            
            if (start == 0) {
                return false;
            }
            else {
                start--;
            }
            
        }
        
        for (int i = start; i < end; i++) {
            
            final Element element = pane.getStyledDocument().getCharacterElement(i);
            
            // A null value means "not set", so a character without the attribute matches it and is
            // skipped.
            if (!(value == null && element.getAttributes().getAttribute(attribute) == null)) {
                
                // Fails when exactly one side is null or when the stored value differs from value.
                if (BooleanUtil.xor(value == null, element.getAttributes().getAttribute(attribute) == null) ||
                    !element.getAttributes().containsAttribute(attribute, value)) {
                        
                    return false;
                    
                }
                
            }
            
        }
        
        return true;
        
    }
    
    // Protected Methods

    protected abstract void applyStyle(final Object value);

    
    // Private Methods

    private static void clearAttributes() {
        // Removing the set's own attributes from itself empties it.
        attributes.removeAttributes(attributes);
    }


    
}
