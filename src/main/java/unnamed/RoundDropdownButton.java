/*
 * A 25-pixel round toggle button whose action toggles a popup of option buttons centred under it.
 * The constructor fills a bordered, padded panel with the non-null options, using empty labels for
 * null entries, then puts it in an undecorated BorderedDialog and packs it once. onAction shows or
 * hides that dialog, and repositionPopup moves an open one back under the button.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.geom.Ellipse2D;
import java.util.ArrayList;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.border.EmptyBorder;

public final class RoundDropdownButton extends BaseToolButton {

	private final ArrayList options;

	private final JDialog popup;

	public RoundDropdownButton(AppLifecycle m, String icon, String title, int rows, int cols, ToolbarToggleButton... buttons) {
		super(m, icon, null);
		setUI(new ShadowBorderPainter());
		setPreferredSize(new Dimension(25, 25));
		// Supplies an ellipse matching the 25 by 25 size to any look and feel that reads the
		// JButton.shape client property.
		putClientProperty("JButton.shape", new Ellipse2D.Float(0, 0, 25, 25));
		setToolTipText(title);
		options = new ArrayList<ToolbarToggleButton>(buttons.length);
		NonFloatingToolBar panel = new BorderedPanel(this, 0);
		panel.setBorder(new EmptyBorder(5, 5, 5, 5));
		// GridLayout(cols, 1) gives cols rows. With a nonzero row count, GridLayout derives the
		// column count from the number of cells: cols 2 with five cells gives two rows of three.
		panel.setLayout(new GridLayout(cols, 1));
		for (ToolbarToggleButton button : buttons) {
			if (button != null) {
				options.add(button);
				panel.add(button);
			} else {
				panel.add(new JLabel());
			}
		}
		popup = new BorderedDialog(this, m.getContext().getFrame(), title);
		popup.setUndecorated(true);
		popup.setContentPane(panel);
		// Not focusable, so showing the popup does not take focus from the main frame.
		popup.setFocusableWindowState(false);
		popup.pack();
	}

	@Override
	public final void onAction() {
		if (popup.isVisible()) {
			popup.setVisible(false);
		} else {
			// getLocationOnScreen throws when the button is not showing, so the popup opens only
			// when it is.
			if (isShowing()) {
				Point loc = getLocationOnScreen();
				// Centres horizontally: for a 25-wide button at x 100 and a 60-wide popup, x = 100
				// + 12 - 30 = 82. The top edge sits at the button's bottom.
				popup.setLocation(loc.x + getWidth() / 2 - popup.getWidth() / 2, loc.y + getHeight());
				popup.setVisible(true);
			}
		}
	}

	public final void repositionPopup() {
		// Does nothing while the popup is hidden; call it after the button moves so an open popup
		// follows.
		if (popup.isVisible()) {
			Point loc = getLocationOnScreen();
			popup.setLocation(loc.x + getWidth() / 2 - popup.getWidth() / 2, loc.y + getHeight());
		}
	}

	public final JDialog getPopup() {
		return popup;
	}
}
