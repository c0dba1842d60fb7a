/*
 * Edits a free text label in a popup at the label's start point. It starts from the label's layout
 * text and alignment options, and a caret listener keeps the format toolbar in step. onShown turns
 * off and disables the master toggle, then sets the toolbar from those options or from the
 * display-font preference; getPlacement maps the alignment buttons to a placement. onHide turns
 * the pane into text and options and records an add action in vertical mode, a change action when
 * the style or text differs, or a removal when the text was emptied.
 */
package unnamed;

public final class TextEditor extends PopupEditorBase {

    private final TextLabel element;
    private final TextOptions fontSetting;


    public TextEditor(TextLabel element, EditorApp host, boolean vertical) {
        super(host, vertical, element.getLabelFont(), host.getToolBarManager().getLabelDialog(), element);
        this.element = element;

        // fontSetting is null for a label without a layout, and onShown then treats the label as
        // having no style.
        fontSetting = element.getLayout() == null
                        ? null : element.getLayout().getAlignment();

        textPane.setForeground(Preferences.colorText.value);

        show(element.getStartPoint(), element.getLayout() == null
                ? "" : element.getLayout().getText());

        textPane.addCaretListener(new TextCaretListener(this, host));
    }


    @Override
    protected final void onShown(){
        // apply whatever style was last used here
        attributes.updateTools(host.getToolBarManager().getLabelFormatBar());
        // The master toggle is forced off and disabled, so text labels always use their own style,
        // and getPlacement depends only on the alignment buttons.
        host.getToolBarManager().getLabelFormatBar().getMasterToggle().setSelected(false);
        host.getToolBarManager().getLabelFormatBar().getMasterToggle().setEnabled(false);

        // no existing style, use the global preference
        if(fontSetting == null){

            // reset the toolbar attributes to that of the preferences
            host.getToolBarManager().getLabelFormatBar().getCenterAlignButton().setSelected(true); // centre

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
            // apply the label's style to the popup
            attributes.applyStyle(fontSetting);
            
            // These are the same alignment codes as for atom labels: 0 is centre, 1 left, 2 right.
            switch(fontSetting.getAlignment()){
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
        // Because onShown forces the toggle off, this yields 1 for left, 2 for right and 0
        // otherwise.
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
        // determine what changed, apply if text and originals are different
        String new_symbol = null;
        Perspective edit = null;
        boolean simulate = true;

        // Unlike the atom label, the text is not trimmed here, so whitespace-only text still
        // counts as content.
        if((new_symbol = textPane.getText()) != null && new_symbol.length() != 0){

            // figure out computed/line attributes
            TextOptions style =
               attributes.createOptions();

            if(host.getToolBarManager().getLabelFormatBar().getLeftAlignButton().isSelected())
                style.setAlignment(1);
            else if(host.getToolBarManager().getLabelFormatBar().getRightAlignButton().isSelected())
                style.setAlignment(2);

            // A label with no layout compares as the empty string, so any non-empty text counts as
            // changed.
            final String old_symbol = element.getLayout() == null ? "" : element.getLayout().getText();

            // In vertical mode the text is set directly and an AddArrowAction is created; simulate
            // stays true, so the action is applied below.
            if(vertical){
                element.setStyledText(new_symbol, style, true);
                edit = new AddArrowAction(host, element);
            } else if (!style.equals(element.getLayout() == null ? null : element.getLayout().getAlignment())
                || !old_symbol.equals(new_symbol)) {
                // The action is created before the text changes and recordResult is called after
                // it; simulate is cleared so the change is not applied again before it is pushed.
                edit = new ChangeTextAction(host, element);
                element.setStyledText(new_symbol, style, true);
                ((ChangeTextAction)edit).recordResult();
                simulate = false;
            }

        // the text was emptied: remove the existing label
        } else if(!vertical) {
            // Emptied text on an existing (non-vertical) label removes the label; in vertical mode
            // empty text records nothing.
            edit = new RemoveElementAction(host, element);
        }

        // commit editing action to the history
        if (edit != null) {

            // Only the add and remove paths still need apply before they are pushed.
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

    /**
     * Returns the label being edited; EditorTextPane's Tab handling uses it to place the next
     * label to the right.
     */
    public final TextLabel alignToOwner(){
        return element;
    }
}
