package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/** A click on the query while the search runs, where the stop sign shows, stops the search. */
final class QueryMouseListener extends MouseAdapter {
	private final SearchWidget owner;

	QueryMouseListener(SearchWidget owner) {
		this.owner = owner;
	}

	@Override
	public final void mouseClicked(MouseEvent e) {
		if (SearchWidget.busy) {
			owner.getSearchTask().stop();
		}
	}
}
