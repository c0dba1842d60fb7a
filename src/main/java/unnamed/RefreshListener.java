/*
 * Forwards every action event to the owner's refresh, ignoring the event itself.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RefreshListener implements ActionListener {
	private AttributeHost owner;

	RefreshListener(AttributeHost attributeHost) {
		this.owner = attributeHost;
	}

	@Override
	public final void actionPerformed(ActionEvent actionEvent) {
		this.owner.refresh();
	}
}
