/*
 * Edits an atom's label in a popup. The constructor picks a starting style: a fresh one with an
 * index-7 style entry for the "myLabel" symbol, otherwise the element's alignment options. It then
 * shows the symbol at the atom's position and hooks a caret listener that keeps the format toolbar
 * in step. onShown sets the toolbar from that style, or from the display-font preference when
 * there is none, and getPlacement reads the alignment buttons back. onHide builds options from the
 * pane, falls back to carbon on blank text, and records an add action in vertical mode, or a
 * change action only when the symbol or style differs.
 */
package unnamed;

public final class LabelEditor extends PopupEditorBase {

    private final DrawableAtom element;
    private final TextOptions style;

    public LabelEditor(DrawableAtom element, EditorApp host, boolean vertical) {
        super(host, vertical, element.getFont(), host.getToolBarManager().getLabelDialog(), element);
        this.element = element;

        // For "myLabel" a new TextOptions is made; for any other symbol the style comes from the
        // element's token list and may be null, which onShown treats as having no style.
        style = element.getSymbol().equals("myLabel")
        ? new TextOptions()
        : element.getTokenList().getAlignment();

        // the "myLabel" element gets a style entry by default
        if(element.getSymbol().equals("myLabel")){
            // The entry is added to the options created just above, so no element's existing
            // options are touched.
            TextStyle3 tsm = new TextStyle3();
            tsm.setIndex(7);
            style.getStyles().add(tsm);
        }

        textPane.setForeground(Preferences.colorAtomText.value);

        // A carbon atom with no alignment options starts with an empty pane rather than its
        // symbol; any other atom shows its current symbol.
        show(element.getPosition2D(), element.getSymbol().equals(Element3.CARBON.getSymbol())
                && element.getTokenList().getAlignment() == null
                ? "" : element.getSymbol());

        textPane.addCaretListener(new LabelCaretListener(this, host));
    }

    @Override
    protected final void onShown(){
        // apply whatever style was last used here
        attributes.updateTools(host.getToolBarManager().getLabelFormatBar());
        // The master toggle is enabled for atom labels, whereas TextEditor disables it.
        host.getToolBarManager().getLabelFormatBar().getMasterToggle().setEnabled(true);

        // no existing style, use the global preference
        if(style == null){

            // reset the toolbar attributes to that of the preferences
            host.getToolBarManager().getLabelFormatBar().getMasterToggle().setSelected(true);
            host.getToolBarManager().getLabelFormatBar().getCenterAlignButton().setSelected(true);

            // Bold and italic from the preferred display font are applied to the whole current
            // text, from offset 0 to its length.
            if (Preferences.displayFont.value.isBold())
                attributes.getBold().applyRange(
                        Boolean.TRUE,
                        0,
                        textPane.getText().length());

            if (Preferences.displayFont.value.isItalic())
                attributes.getItalic().applyRange(
                        Boolean.TRUE,
                        0,
                        textPane.getText().length());


            // copy an existing style
        } else {
            // Clearing the master toggle lets the element's own style govern; onHide builds
            // options only while this toggle is off.
            host.getToolBarManager().getLabelFormatBar().getMasterToggle().setSelected(false);

            // apply the element's style to the popup
            attributes.applyStyle(style);

            // Alignment codes: 0 is centre, 1 left, 2 right; any other value leaves the alignment
            // buttons as they are.
            switch(style.getAlignment()){
                case 0:
                    host.getToolBarManager().getLabelFormatBar().getCenterAlignButton().setSelected(true);
                    break;
                case 1:
                    host.getToolBarManager().getLabelFormatBar().getLeftAlignButton().setSelected(true);
                    break;
                case 2:
                    host.getToolBarManager().getLabelFormatBar().getRightAlignButton().setSelected(true);
                    break;
                default:
                    break;
            }
        }

        host.getToolBarManager().getLabelFormatBar().updateEnabled();
    }


    @Override
    protected final int getPlacement(){
        // Placement follows the alignment codes: with the master toggle off, left gives 1, right
        // gives 2 and anything else 0; with the toggle on the result is always 0. For example,
        // toggle off with right selected yields 2.
        return !host.getToolBarManager().getLabelFormatBar().getMasterToggle().isSelected()
                    ? host.getToolBarManager().getLabelFormatBar().getLeftAlignButton().isSelected()
                        ? 1
                    : host.getToolBarManager().getLabelFormatBar().getRightAlignButton().isSelected()
                        ? 2
                    : 0
                : 0;
    }

    @Override
    protected final void onHide() {
        // edit stays null when nothing changed, and then nothing is pushed onto the history;
        // simulate records whether the action still needs apply() before it is pushed.
        Perspective edit = null;
        boolean simulate = true;

        // figure out computed/line attributes
        TextOptions style = null;

        // With the master toggle on, style stays null and no options are passed to setSymbol.
        if(!host.getToolBarManager().getLabelFormatBar().getMasterToggle().isSelected()){
            style = attributes.createOptions();

            // Centre needs no call here; only left (1) and right (2) set the alignment explicitly.
            if(host.getToolBarManager().getLabelFormatBar().getLeftAlignButton().isSelected())
                style.setAlignment(1);
            else if(host.getToolBarManager().getLabelFormatBar().getRightAlignButton().isSelected())
                style.setAlignment(2);
        }

        String new_symbol = textPane.getText().trim();

        // don't allow zero-length labels
        if(new_symbol == null || new_symbol.length() == 0
        || new_symbol.replaceAll(" ", "").length() == 0){ // check for spaces too, they're invalid
            new_symbol = Element3.CARBON.getSymbol();
            style = null;
        }

        final String old_symbol = element.getSymbol();

        // In vertical mode the element is updated directly and an AddAtomAction is created;
        // simulate stays true, so that action is applied before it is pushed.
        if(vertical){
            // retouch the element
            element.setSymbol(new_symbol);

            element.setSymbol(new_symbol, style, true);

            edit = new AddAtomAction(host, element);

            // otherwise, recompute if anything changed
        } else if ((style == null    && element.getTokenList().getAlignment() != null)
        || (style != null    && !style.equals(element.getTokenList().getAlignment()))
        || !old_symbol.equals(new_symbol)) {
            // A change is recorded only when the style was removed, differs from the element's
            // current options, or the symbol changed. The action is created before the element
            // changes and recordResult is called after it. simulate is cleared because the change
            // has already been made.
            edit = new ChangeAtomAction(host, element);
            
            element.setSymbol(new_symbol, style, true);

            ((ChangeAtomAction)edit).recordResult();
            simulate = false;
        }

        // Only real edits add the symbol to the atom bar's recent list, and carbon is never added.
        if (edit != null && !new_symbol.equals(Element3.CARBON.getSymbol()) )
            host.getToolBarManager().getAtomBar().getRecent().add(new_symbol);

        // commit editing action to the history
        if (edit != null) {

            // The change path has already been carried out and skips apply; only the vertical add
            // path is applied here.
            if (simulate) {
                edit.apply();
            }

            host.getUndoRedoController().pushState(edit, true);
        }
    }


    @Override
    protected final boolean isAnchored(){
        return true;
    }
}
