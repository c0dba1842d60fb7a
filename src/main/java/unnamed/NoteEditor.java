/*
 * Atom counterpart of the bond query popup. The constructor fills the shared static
 * QueryAttributeEditor.values list from the atom's annotation, or with type settings for its
 * element, and shows the list formatted at the atom's position. refresh and alignToOwner rewrite
 * the pane from that list; alignToOwner first parses the pane text as atoms with the shared codec.
 * onHide builds a new expression from the list, applies it through an action, pushes that action
 * onto the undo history, and then hides the query dialog if it is visible.
 */
package unnamed;

public final class NoteEditor extends PopupEditorBase {

    /**
     * A single parser instance, also used by AnnotationEditor.alignToOwner to parse bonds.
     */
    protected final static ItemTypes codec = new ItemTypes();


    private final Atom3 element;


    public NoteEditor(Atom3 element, EditorApp host) {
        // The element is cast to DrawableAtom here, so it must be one.
        super(host, false, ((DrawableAtom) element).getFont(), host.getToolBarManager().getAtomQueryDialog(), (DrawableAtom) element);
        this.element = element;

        textPane.setEditable(false);

        QueryAttributeEditor.values.clear();

        if(element.getAnnotation() != null)
            QueryAttributeEditor.values.addAll(element.getAnnotation().getStructure());
        else {
            AtomTypeSettings res = new AtomTypeSettings();
            // A symbol with no table entry falls back to carbon, so the settings always hold
            // exactly one element.
            Element3 object = ElementTable.bySymbol.get(element.getSymbol());

            if(object == null){
                res.getElements().add(Element3.CARBON);
            } else {
                res.getElements().add(object);
            }
            QueryAttributeEditor.values.add(res);
        }

        show(element.getPosition2D(), ItemTypes.format(
                QueryAttributeEditor.values));
    }

    @Override
    protected final void onShown(){
        host.getToolBarManager().getAtomQueryBar().clearSelection();
    }

    @Override
    protected final int getPlacement(){
        // Placement is fixed at 1, as for the bond editor.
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
        QueryAttributeEditor.values.addAll(
            codec.parseAtoms(
                textPane.getText()).getStructure());

        textPane.setText(ItemTypes.format(
                QueryAttributeEditor.values));
    }



    @Override
    protected final void onHide(){
        // reparse the typed text if the text mode is selected
        if(host.getToolBarManager().getAtomQueryBar().getPointerTool().isSelected()){
            // Parsing happens only when the pointer tool is selected; otherwise the list is kept
            // as it stands.
            QueryAttributeEditor.values.clear();

            ItemTypes a = new ItemTypes();

            String new_symbol = textPane.getText().trim();

            QueryAttributeEditor.values.addAll(a.parseAtoms(new_symbol).getStructure());
        }

        // collect all changes that need to be made
        DrawingHolder dg = new DrawingHolder(new SmartsExpression());

        dg.getStructure().addAll(QueryAttributeEditor.values);
        dg.createDrawer();

        ChangeAtomQueryAction ja = new ChangeAtomQueryAction(host, element, dg);
        ja.apply();

        // commit it
        host.getUndoRedoController().pushState(ja, true);

        // The shared dialog is hidden last, after the change has been committed.
        if (QueryAttributeEditor.dialog.isVisible()) {
            QueryAttributeEditor.dialog.setVisible(false);
        }
    }

    @Override
    protected final boolean isAnchored(){
        return false;
    }
}
