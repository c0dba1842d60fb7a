/*
 * The "Resize Scene" menu action, on the menu modifier plus R, builds a modal dialog with a titled
 * size panel, a close button and a default OK button. The OK button is wired to ResizeOkListener,
 * which calls applySceneSize. That method sets the view's preferred size and packs the frame
 * around it, with the view's tools suspended while it runs.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.border.TitledBorder;

public final class ResizeSceneAction extends MenuAction {

	public ResizeSceneAction(final Project app) {
		super(app, "Resize Scene");
	}

	@Override
	public final void perform() {
		ModalDialog dlg = new ModalDialog(this.sessionHost.getViewHost().getFrame(), "Resize Scene");
		JComponent dlgPanel = dlg.getMainPanel();
		JPanel mainPanel = new JPanel(new GridBagLayout());
		dlgPanel.add(mainPanel, BorderLayout.NORTH);
		GridConstraints c = new GridConstraints();
		DimensionPanel sizePanel = new DimensionPanel(this.sessionHost);
		sizePanel.setBorder(new TitledBorder("Scene Size"));
		c.fill = GridBagConstraints.BOTH;
		mainPanel.add(sizePanel, c);
		JButton ok = new JButton("Ok");
		// OK is the root pane's default button, so pressing Enter in the dialog triggers it.
		dlg.getRootPane().setDefaultButton(ok);
		ok.addActionListener(new ResizeOkListener(this, sizePanel, dlg));
		dlgPanel.add(SwingUtil.createPanel(new Component[] { SwingUtil.createCloseButton(dlg, null), ok }, null), BorderLayout.SOUTH);
		dlg.setVisible(true);
		return;
	}

	@Override
	public final void customizeItem(JMenuItem item) {}

	@Override
	public final void customizeItem(JMenuItem item, int action) {}

	@Override
	public final String getIconName() {
		return null;
	}

	@Override
	public final KeyStroke getDefaultKeyStroke() {
		return KeyStroke.getKeyStroke(KeyEvent.VK_R, MENU_SHORTCUT_MASK);
	}

	public final void applySceneSize(Dimension size) {
		// This must be set before pack, because pack reads it.
		this.sessionHost.getViewHost().setPreferredSize(size);
		// The view's tools are suspended during pack and resumed afterwards.
		this.sessionHost.getToolRegistry().setSuspended(true);
		// Clearing the frame's own minimum and preferred sizes lets pack size the frame from the
		// view's new preferred size instead of from earlier frame limits.
		this.sessionHost.getViewHost().getFrame().setMinimumSize(null);
		this.sessionHost.getViewHost().getFrame().setPreferredSize(null);
		this.sessionHost.getViewHost().getFrame().pack();
		this.sessionHost.getToolRegistry().setSuspended(false);
	}
}
