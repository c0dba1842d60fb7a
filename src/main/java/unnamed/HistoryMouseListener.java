/*
 * Moves the undo position to the clicked history row by calling undo or redo repeatedly. The
 * listener compares the selected index with the top of the undo stack, and runs the same logic on
 * both release and click.
 */
package unnamed;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

final class HistoryMouseListener implements MouseListener {
    private AppLifecycle main;
    private HistoryPanel panel;

    HistoryMouseListener(final HistoryPanel panel, final AppLifecycle main) {
        this.panel = panel;
        this.main = main;
    }

    @Override
    public final void mouseClicked(final MouseEvent mouseEvent) {
        final int selected;
        if ((selected = this.panel.historyList.getSelectedIndex()) == -1) {
            return;
        }
        // Stack size minus one is the current edit's row. With 5 undo entries and row 2 selected,
        // the amount is 5-1-2 = 2 undos. With row 6 selected it is -2, so 2 redos. With row 4
        // selected it is 0, so nothing happens.
        final int amount = main.getUndoRedoController().getUndoStack().size() - 1 - selected;
        if (amount > 0) {
            for (int i = 0; i < amount; i++) {
                main.getUndoRedoController().undo();
            }
        } else if (amount < 0) {
            for (int i = 0; i < -amount; i++) {
                main.getUndoRedoController().redo();
            }
        }
    }

    @Override
    public final void mouseEntered(final MouseEvent mouseEvent) {
    }

    @Override
    public final void mouseExited(final MouseEvent mouseEvent) {
    }

    @Override
    public final void mousePressed(final MouseEvent mouseEvent) {
    }

    /**
     * Repeats the mouseClicked logic. Both recompute the amount from the current stack size, so
     * running again for the same selection moves only if the stack size no longer matches that
     * row.
     */
    @Override
    public final void mouseReleased(final MouseEvent mouseEvent) {
        final int selected;
        if ((selected = this.panel.historyList.getSelectedIndex()) == -1) {
            return;
        }
        final int amount = main.getUndoRedoController().getUndoStack().size() - 1 - selected;
        if (amount > 0) {
            for (int i = 0; i < amount; i++) {
                main.getUndoRedoController().undo();
            }
        } else if (amount < 0) {
            for (int i = 0; i < -amount; i++) {
                main.getUndoRedoController().redo();
            }
        }
    }
}
