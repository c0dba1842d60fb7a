package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Adds the TLC widget's plate to the drawing. */
final class DoodleLoadListener implements ActionListener {

	private final TlcCanvasPanel owner;

	DoodleLoadListener(final TlcCanvasPanel owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(final ActionEvent e) {
		this.owner.copyPlate();
	}
}
