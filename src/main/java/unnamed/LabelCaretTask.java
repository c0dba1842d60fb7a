/*
 * Runs after a label editor's caret moves and has the editor's attributes update the label format
 * toolbar to match.
 */
package unnamed;

final class LabelCaretTask implements Runnable {

    private LabelCaretListener listener;

    LabelCaretTask(LabelCaretListener listener) {
        this.listener = listener;
    }

    public final void run() {    
        // apply changes to the toolbar 
        listener.editor.attributes.updateTools(listener.host.getToolBarManager().getLabelFormatBar());
    }
}
