/*
 * Lists the undo history as a dialog of HTML-wrapped edit labels: the undo stack from bottom to
 * top, then the redo stack from top to bottom. The list index therefore matches what
 * HistoryCellRenderer and HistoryMouseListener compute from the undo stack size. refreshIfChanged
 * rebuilds the model only when the stack sizes or top labels differ from the cached ones, then
 * scrolls to the current edit. resetCount forces the next rebuild.
 */
package unnamed;

import java.awt.Rectangle;
import java.util.Stack;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.ScrollPaneConstants;

public final class HistoryPanel extends AbstractDialog {

    /**
     * Package-private so that HistoryMouseListener can read the selected index.
     */
    final JList historyList;
    private final ScrollPane scrollPane;
    private int lastUndoCount;
    private int lastRedoCount;
    /**
     * Starting as null, this skips the undo top-label comparison until the first rebuild. The redo
     * label starts as "", which matches an empty redo stack.
     */
    private String lastTopLabel = null;
    private String lastRedoTopLabel = "";

    public HistoryPanel(final AppLifecycle main) {
        super(main, 220, 170, "History", "history");

        historyList = new StripedList();
        // The fixed row height of 12 is what refreshIfChanged multiplies by to find the current
        // row's y position.
        historyList.setFixedCellHeight(12);
        historyList.setModel(buildListModel());
        historyList.setCellRenderer(new HistoryCellRenderer(main));
        historyList.addMouseListener(new HistoryMouseListener(this, main));
        scrollPane = new ScrollPane(historyList);
        scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        addToContent(scrollPane);
    }

    private DefaultListModel buildListModel() {
        final DefaultListModel listModel = new DefaultListModel();
        // Iterating a Stack runs from the bottom up, so the oldest edit comes first.
        for (final Object edit : this.app.getUndoRedoController().getUndoStack()) {
            listModel.addElement(HtmlUtil.wrapHtml(edit.toString(), 8));
        }
        final Stack redoStack = this.app.getUndoRedoController().getRedoStack();
        // Reversing puts the next redo right after the current edit. With undo [A, B] and redo [D,
        // C], where C is on top, the list reads A, B, C, D.
        for (int i = redoStack.size() - 1; i >= 0; i--) {
            final Perspective edit = (Perspective) redoStack.get(i);
            listModel.addElement(HtmlUtil.wrapHtml(edit.toString(), 8));
        }
        return listModel;
    }

    @Override
    public final void init() {
    }

    public final void refreshIfChanged() {
        if (!isVisible()) {
            return;
        }
        // Rebuilds only on a count change or a new top label of either stack. The label checks
        // catch an edit replaced by another at the same depth.
        final Stack redoStack = this.app.getUndoRedoController().getRedoStack();
        final String redoTopLabel = redoStack.isEmpty() ? "" : redoStack.peek().toString();
        if (!redoTopLabel.equals(lastRedoTopLabel) || this.app.getUndoRedoController().getUndoStack().size() != lastUndoCount || redoStack.size() != lastRedoCount ||
            (!this.app.getUndoRedoController().getUndoStack().isEmpty() && lastTopLabel != null && !lastTopLabel.equals(this.app.getUndoRedoController().getUndoStack().peek().toString()))) {
            lastUndoCount = this.app.getUndoRedoController().getUndoStack().size();
            lastRedoCount = redoStack.size();
            lastTopLabel = lastUndoCount > 0 ? this.app.getUndoRedoController().getUndoStack().peek().toString() : "";
            lastRedoTopLabel = redoTopLabel;
            // The cached values are updated before the model is rebuilt, so the next call compares
            // against this state.
            historyList.setModel(buildListModel());
            final int index = this.app.getUndoRedoController().getUndoStack().size() - 1;
            // Scrolls to the current edit's row at y = index × 12, with a height of half the
            // viewport. With an empty undo stack the index is -1, which gives y = -12.
            this.historyList.scrollRectToVisible(new Rectangle(0, index * 12, 0, this.scrollPane.getHeight() / 2));
            if (!Environment.isMac) {
                repaint();
            }
        }
    }

    @Override
    public final void refresh() {
    }

    /**
     * -1 never equals a stack size, so the next refreshIfChanged always rebuilds.
     */
    public final void resetCount(final int tempCount) {
        lastUndoCount = -1;
    }

    @Override
    public final DrawingTransferable getTransferable() {
        return null;
    }
}
