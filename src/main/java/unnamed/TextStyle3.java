/*
 * Value object for one run of character formatting: seven boolean flags, a font name and size, a
 * colour, and an index. equals compares every field except the index, while isCompatible also
 * requires equal indexes. copy duplicates every field, the index included, and toString gives a
 * compact readable form. A new style defaults to index 1 and 14-point "Dialog" in black, with all
 * flags off.
 */
package unnamed;

import java.awt.Color;

public final class TextStyle3 {

    /**
     * The index is left out of equals and is checked only by isCompatible.
     */
    private int index;

    private boolean
         bold,
         italic,
         strikeThrough,
         superscript,
         subscript,
         highlight,
         underline;

    private int fontSize;
    private String fontName;
    private Color color;

    public TextStyle3() {
        fontSize = 14;
        index = 1;

        fontName = "Dialog";
        color = Color.BLACK;
    }


    public final boolean isBold(){
        return bold;
    }

    public final boolean isItalic(){
        return italic;
    }

    public final boolean isStrikeThrough(){
        return strikeThrough;
    }

    public final boolean isSuperscript(){
        return superscript;
    }

    public final boolean isSubscript(){
        return subscript;
    }

    public final boolean isUnderline(){
        return underline;
    }

    public final int getFontSize() {
        return fontSize;
    }

    public final String getFontName() {
        return fontName;
    }

    public final Color getColor() {
        return color;
    }

    public final boolean equals(Object obj) {
        if(!(obj instanceof TextStyle3))
            return false;

        TextStyle3 other = (TextStyle3)obj;

        // Fields are compared in turn, and the first difference returns false; fontName is
        // dereferenced directly, so it must not be null on this object.
        if (bold != other.bold) {
            return false;
        } else if (italic != other.italic) {
            return false;
        } else if (strikeThrough != other.strikeThrough) {
            return false;
        } else if (superscript != other.superscript) {
            return false;
        } else if (subscript != other.subscript) {
            return false;
        } else if (underline != other.underline) {
            return false;
        } else if (highlight != other.highlight) {
            return false;
        } else if (fontSize != other.fontSize) {
            return false;
        } else if (!fontName.equals(other.fontName)) {
            return false;
        }

        // Colours match when both are null, or when both are non-null and equal. If only one is
        // null, the xor is true, the conjunction short-circuits before color.equals, and the
        // result is false; for example, BLACK against null gives false.
        if ((color == null && other.color == null)
                || (!BooleanUtil.xor(color == null, other.color == null) && color.equals(other.color))) {
            return true;
        }

        return false;
    }

    // in order for two style chunks to be equivalent, their index field
    // must match one another. this further qualifies an equality check
    public final boolean isCompatible(Object obj){
        // A non-style object is rejected before the cast.
        if(!(obj instanceof TextStyle3))
            return false;

        TextStyle3 other = (TextStyle3)obj;

        // the index matters
        if(index != other.index)
            return false;

        // This is reached only with equal indexes, so two otherwise identical bold styles with
        // indexes 1 and 7 are equal but not compatible.
        return equals(obj);
    }

    /**
     * The font name and colour references are shared with the copy, and every constructor default
     * is overwritten.
     */
    public final TextStyle3 copy() {
        TextStyle3 tsm = new TextStyle3();

        tsm.bold = bold;
        tsm.italic = italic;
        tsm.strikeThrough = strikeThrough;
        tsm.superscript = superscript;
        tsm.subscript = subscript;
        tsm.underline = underline;
        tsm.highlight = highlight;
        tsm.fontSize = fontSize;
        tsm.fontName = fontName;
        tsm.color = color;
        tsm.index = index;

        return tsm;
    }

    public final void setBold(boolean b) {
        this.bold = b;
    }

    public final void setItalic(boolean b) {
        this.italic = b;
    }

    public final void setStrikeThrough(boolean b) {
        this.strikeThrough = b;
    }

    public final void setSuperscript(boolean b) {
        this.superscript =  b;
    }

    public final void setSubscript(boolean b) {
        this.subscript = b;
    }

    public final void setUnderline(boolean b) {
        this.underline = b;
    }

    public final void setFontSize(int i) {
        this.fontSize = i;
    }

    public final void setFontName(String s) {
        this.fontName = s;
    }

    public final void setColor(Color color) {
        this.color = color;
    }

    public final int getIndex() {
        return index;
    }

    public final void setIndex(int i) {
        this.index = i;
    }

    // this has to be human readable as well
    public final String toString(){
        // A default bold italic style prints as "1: [Dialog,14][java.awt.Color[r=0,g=0,b=0]][bi]".
        // Each set flag adds one character in the fixed order b, i, -, \, /, |, _.
        StringBuilder r = new StringBuilder();

        r.append(index).append(": ");
        r.append('[').append(fontName).append(',').append(fontSize).append(']');
        r.append('[').append(color).append(']');
        r.append('[');
        if(bold) r.append('b');
        if(italic) r.append('i');
        if(strikeThrough) r.append('-');
        if(superscript) r.append('\\');
        if(subscript) r.append('/');
        if(highlight) r.append('|');
        if(underline) r.append('_');
        r.append(']');

        return r.toString();
    }

    /**
     * @return the highlight
     */
    public final boolean isHighlight() {
        // highlight takes part in equals, copy and toString like the other flags.
        return highlight;
    }

    /**
     * @param highlight the highlight to set
     */
    public final void setHighlight(boolean highlight) {
        this.highlight = highlight;
    }



}
