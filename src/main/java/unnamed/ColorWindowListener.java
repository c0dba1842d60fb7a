package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/** Closing the color selection window keeps the chosen colors, as Done does. */
final class ColorWindowListener extends WindowAdapter {
	private final ColorChooserDialog2 owner;

	ColorWindowListener(ColorChooserDialog2 owner) {
		this.owner = owner;
	}

	@Override
	public final void windowClosing(WindowEvent e) {
		ColorChooserDialog2.makeToolIcon(this.owner.app);
		ColorChooserDialog2.applyColorsToEntities(this.owner.app);
	}
}
