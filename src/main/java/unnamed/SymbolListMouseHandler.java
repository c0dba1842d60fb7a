package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * A click on a row of the abbreviation list inserts that abbreviation's label, or hands it to the
 * current tool when no text is being edited.
 */
final class SymbolListMouseHandler extends MouseAdapter {

    private final SymbolsPanel owner;

    SymbolListMouseHandler(SymbolsPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void mouseClicked(MouseEvent e) {
        // Row i of the list is filtered.get(i), see refreshList.
        int index = owner.list.locationToIndex(e.getPoint());
        if (index >= 0 && index < owner.filtered.size() && owner.list.getCellBounds(index, index).contains(e.getPoint())) {
            SymbolsPanel.insertSymbol(owner, ((BondTypes) owner.filtered.get(index)).getLabel(), null, true);
        }
    }
}
