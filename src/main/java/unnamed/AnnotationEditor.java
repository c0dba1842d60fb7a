/*
 * Shows a read-only popup for a bond's query. The constructor fills the shared static
 * QueryAttributeEditor.values list from the bond's annotation, or from settings for its bond order
 * when there is none, and shows that list as formatted text at the bond's midpoint. refresh and
 * alignToOwner rewrite the pane from the same list; alignToOwner first re-parses the pane text as
 * bonds. onHide turns the list into a new expression, applies it to the bond through an action and
 * pushes that action onto the undo history, so the list must hold the final values before the
 * editor hides.
 */
package unnamed;

import javax.vecmath.Point2f;

public final class AnnotationEditor extends PopupEditorBase {


    private final DrawableBond element;


    public AnnotationEditor(DrawableBond element, EditorApp host) {
        super(host, false, element.getFont(), host.getToolBarManager().getBondQueryDialog(), element);
        this.element = element;

        textPane.setEditable(false);
        textPane.repaint();

        // The values list is static and shared with the atom query editor, so it is cleared first;
        // otherwise entries from an earlier popup would carry over to this bond.
        QueryAttributeEditor.values.clear();

        if(element.getAnnotation() != null)
            QueryAttributeEditor.values.addAll(
                element.getAnnotation().getStructure());
        else {
            BondOrderSettings settings = new BondOrderSettings();
            // The settings built on the line above are replaced here, and only the ones returned
            // for the bond's order are added.
            settings = BondOrderSettings.forType(element.getBondOrder());
            QueryAttributeEditor.values.add(settings);
        }

        // The popup is centred on the midpoint of the bond's line rather than on either end.
        Point2f  centre = GeometryUtil.centre(element.getLine());
        
        // placement is critical
        show(centre, ItemTypes.format(
                QueryAttributeEditor.values));
    }

    @Override
    protected final void onShown(){
        host.getToolBarManager().getBondQueryBar().clearSelection();
    }

    @Override
    protected final int getPlacement(){
        // Placement is fixed at 1, unlike the label editors, whose placement follows the alignment
        // buttons.
        return 1;
    }
    
    @Override
    public final void refresh(){
        // reset the text list
        textPane.setText(ItemTypes.format(
                QueryAttributeEditor.values));
        super.refresh();
    }


    // does the reverse of the constructor: parses the typed text back
    // into the query values
    public final void alignToOwner(){
        QueryAttributeEditor.values.clear();
        // Parsing uses the codec owned by NoteEditor, and the pane text is then reformatted from
        // what was parsed.
        QueryAttributeEditor.values.addAll(
            NoteEditor.codec.parseBonds(
                textPane.getText()).getStructure());

        textPane.setText(ItemTypes.format(
                QueryAttributeEditor.values));
    }


    @Override
    protected final void onHide(){
        // reparse the typed text if the text mode is selected
        if(host.getToolBarManager().getBondQueryBar().getPointerTool().isSelected()){
            // Only when the bar's pointer tool is selected is the typed text parsed into fresh
            // values; otherwise the list is used as it stands.
            QueryAttributeEditor.values.clear();

            ItemTypes a = new ItemTypes();

            String new_symbol = textPane.getText().trim();

            QueryAttributeEditor.values.addAll(a.parseBonds(new_symbol).getStructure());
        }

        // collect all changes that need to be made
        DrawingHolder dg = new DrawingHolder(new SmartsExpression());

        dg.getStructure().addAll(QueryAttributeEditor.values);
        dg.createDrawer();

        // The action is applied here, before it is pushed onto the undo history.
        ChangeBondQueryAction ja = new ChangeBondQueryAction(host, element, dg);
        ja.apply();

        // commit it
        host.getUndoRedoController().pushState(ja, true);

        if (QueryAttributeEditor.dialog.isVisible()) {
            QueryAttributeEditor.dialog.setVisible(false);
        }
    }

    @Override
    protected final boolean isAnchored(){
        return false;
    }
}
