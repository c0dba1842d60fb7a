/*
 * Rebuilds the owning editor's shortcut rows whenever the category combo box fires, switching
 * between menu items and tools.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CategoryListener implements ActionListener {
	private ShortcutEditor owner;

	CategoryListener(ShortcutEditor x) {
		this.owner = x;
	}

	@Override
	public final void actionPerformed(ActionEvent actionEvent) {
		this.owner.refreshRows();
	}
}
