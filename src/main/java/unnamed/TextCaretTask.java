/*
 * Runs after a text editor's caret moves and has the editor's attributes update the label format
 * toolbar to match.
 */
package unnamed;

final class TextCaretTask implements Runnable {

    private TextCaretListener listener;

    TextCaretTask(TextCaretListener listener) {
        this.listener = listener;
    }

    public final void run() {
        // apply changes to the toolbar
        listener.editor.attributes.updateTools(listener.host.getToolBarManager().getLabelFormatBar());
    }
}
