package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Filters the symbols panel's abbreviation list as the search text changes.
 */
final class SearchKeyHandler extends KeyAdapter {

    private final SymbolsPanel owner;

    SearchKeyHandler(SymbolsPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void keyReleased(KeyEvent e) {
        owner.refreshList();
    }
}
