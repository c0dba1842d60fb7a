/*
 * Toggles a boolean setting and flips a menu action's selected state as one edit. Flipping twice
 * returns both to where they started, so restore simply runs apply again.
 */
package unnamed;

public final class FlipMenuItemAction extends Perspective {
    private final MenuAction target;
    private final BooleanSetting menuItem;

    public FlipMenuItemAction(EditorApp editorApp, MenuAction menuAction, BooleanSetting booleanSetting) {
        super(editorApp);
        this.target = menuAction;
        this.menuItem = booleanSetting;
    }

    @Override
    public final void apply() {
        // Either reference may be null, and each one that is present is flipped on its own.
        if (this.menuItem != null) {
            this.menuItem.toggle();
        }
        if (this.target != null) {
            this.target.setSelected2(!this.target.isSelected2());
        }
    }

    @Override
    public final String describe() {
        return "Flipped menu item";
    }

    @Override
    public final void restore() {
        apply();
    }
}
