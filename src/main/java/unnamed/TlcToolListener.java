package unnamed;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Shared by the move, resize and delete buttons of the TLC widget. The canvas listeners read which
 * of them is selected; this only sets the cursor and ends any spot placing.
 */
final class TlcToolListener implements ActionListener {

	private final TlcCanvasPanel owner;
	private final Cursor cursor;

	TlcToolListener(final TlcCanvasPanel owner, final Cursor cursor) {
		this.owner = owner;
		this.cursor = cursor;
	}

	@Override
	public final void actionPerformed(final ActionEvent e) {
		this.owner.panel.setCursor(this.cursor);
		this.owner.panel.repaint();
	}
}
