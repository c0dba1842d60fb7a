package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * Lists what the clipboard offers for the host and pastes the chosen option.
 */
public final class PasteSpecialAction extends MenuAction {

	public PasteSpecialAction(final AppLifecycle app) {
		super(app, "Paste Special...");
	}

	@Override
	public final void perform() {
		final ClipboardPaste paste = ClipboardManager.getInstance().getContents(getHost());
		final ModalDialog dialog = new ModalDialog(getHost().getContext().getFrame(), "Paste Special");
		// createComponents gives the scroll pane first, then the list it wraps.
		final ArrayList controls = paste.createComponents();
		dialog.getMainPanel().add((Component) controls.get(0), BorderLayout.CENTER);
		final JButton ok = new JButton("Paste");
		ok.setEnabled(paste.hasOptions());
		ok.addActionListener(e -> {
			dialog.dispose();
			// A negative option pastes the entry selected in the list.
			paste.performOption(-1);
		});
		dialog.getMainPanel().add(SwingUtil.createPanel(new Component[] { SwingUtil.createCloseButton(dialog, null), ok }, null), BorderLayout.SOUTH);
		dialog.getRootPane().setDefaultButton(ok);
		dialog.pack();
		dialog.centerOnOwner();
		dialog.setVisible(true);
	}

	@Override
	public final void customizeItem(final JMenuItem item) {}

	@Override
	public final void customizeItem(final JMenuItem item, final int index) {}

	@Override
	public final String getIconName() {
		return null;
	}

	@Override
	public final KeyStroke getDefaultKeyStroke() {
		return KeyStroke.getKeyStroke(KeyEvent.VK_V, MENU_SHORTCUT_MASK | KeyEvent.SHIFT_DOWN_MASK);
	}
}
