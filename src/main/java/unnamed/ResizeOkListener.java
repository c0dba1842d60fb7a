/*
 * The OK-button listener for the resize dialog reads the size from the panel, passes it to the
 * resize action and closes the dialog. If the panel throws InvalidInputDialog, the stack trace is
 * printed and dispose is skipped, so the dialog stays open for another try.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ResizeOkListener implements ActionListener {
	private DimensionPanel sizePanel;
	private ResizeSceneAction resizeAction;
	private ModalDialog dialog;

	ResizeOkListener(ResizeSceneAction resizeSceneAction, DimensionPanel sizePanel, ModalDialog dialog) {
		this.resizeAction = resizeSceneAction;
		this.sizePanel = sizePanel;
		this.dialog = dialog;
		return;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		Dimension size = null;
		try {
			size = this.sizePanel.getDimension();
			this.resizeAction.applySceneSize(size);
			this.dialog.dispose();
		} catch (InvalidInputDialog ii) {
			ii.printStackTrace();
		}
		return;
	}
}
