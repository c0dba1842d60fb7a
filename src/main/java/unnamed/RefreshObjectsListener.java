/*
 * Action listener that goes through the current document's drawables and tells each ImageShape to
 * clear its scaled image; other drawables are left untouched.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

final class RefreshObjectsListener implements ActionListener {

	private EditorApp context;
	private OptionsPanel owner;

	RefreshObjectsListener(final OptionsPanel owner, final EditorApp context) {
		this.owner = owner;
		this.context = context;
	}

	@Override
	public final void actionPerformed(final ActionEvent e) {
		// The drawables are cast to ArrayList<DrawableObject> without a check, so any element that
		// is not a DrawableObject fails while iterating.
		for (DrawableObject obj : (ArrayList<DrawableObject>) context.getDocument().getDrawables()) {
			if (obj instanceof ImageShape) {
				((ImageShape) obj).clearScaledImage();
			}
		}
	}
}
