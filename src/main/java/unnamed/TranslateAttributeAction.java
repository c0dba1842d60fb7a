/*
 * Moves one text attribute by a fixed offset from its current position, adding it in apply and
 * subtracting it in restore; a null attribute makes both do nothing.
 */
package unnamed;

public final class TranslateAttributeAction extends Perspective {
    private final float dx;
    private final float dy;
    private final TextAttribute attribute;

    public TranslateAttributeAction(EditorApp editorApp, TextAttribute textAttribute, float f, float f2) {
        super(editorApp);
        this.attribute = textAttribute;
        this.dx = f;
        this.dy = f2;
    }

    @Override
    public final void apply() {
        if (this.attribute != null) {
            // The move is relative: a position of (4,2) with offset (1,-1) becomes (5,1), and
            // restore takes it back to (4,2).
            this.attribute.setPosition(this.attribute.getPositionRef().x + this.dx, this.attribute.getPositionRef().y + this.dy);
        }
    }

    @Override
    public final String describe() {
        return new StringBuilder("Translated attribute (").append(this.dx).append(',').append(this.dy).append(')').toString();
    }

    @Override
    public final void restore() {
        if (this.attribute != null) {
            this.attribute.setPosition(this.attribute.getPositionRef().x - this.dx, this.attribute.getPositionRef().y - this.dy);
        }
    }
}
