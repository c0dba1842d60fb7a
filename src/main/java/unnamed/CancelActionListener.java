/*
 * Cancels the bond dialog by restoring the bond settings recorded when it opened, refreshing the
 * editor and then disposing the dialog, without pushing any undo state.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelActionListener implements ActionListener {
	
	private EditorApp editor;
	private BondOptionsDialog dialog;
	
	CancelActionListener(BondOptionsDialog dialog, EditorApp editor) {
		this.dialog = dialog;
		this.editor = editor;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e) {
		// restore the old settings
		dialog.bondOptions.restore();
		editor.onUpdate();
		dialog.dispose();
	}
	
}
