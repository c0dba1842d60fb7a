/*
 * Toolbar button that stands for a group of item buttons shown in an undecorated popup dialog
 * beside it. buildPopupWithPanel fills the dialog and wires the listeners. Releasing the mouse
 * over the button shows the popup, and an action is forwarded to the selected item's listeners.
 * The static active field holds the button whose popup is open: showPopup first hides any other,
 * and hidePopup or deselection clears it. updatePopupLocation records which side the popup opens
 * on for the border painters.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.util.ArrayList;

import javax.swing.ButtonGroup;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public class PopupToggleButton extends BaseToolButton implements
		ActionListener, MouseMotionListener {
	/**
	 * The currently active PopupToggleButton, which may not be THIS
	 * PopupToggleButton.
	 */
	public static PopupToggleButton active;

	/**
	 * The dialog that holds the popup panel. The panel is hidden unless
	 * this button is in a selected state.
	 */
	protected final JDialog popup;

	/**
	 * The item whose icon and tooltip the button shows and whose listeners receive its clicks. It
	 * is set by buildPopupWithPanel, ItemSelectionListener and selectItem.
	 */
	protected ToolbarToggleButton selectedItem;

	private ArrayList items;

	/**
	 * Used as the dialog title and as the bold prefix of the tooltip.
	 */
	protected final String title;

	/**
	 * opensRight and offsetDown are written by updatePopupLocation and read by the border and
	 * indicator painters. locked keeps the popup open when the button is deselected.
	 */
	protected boolean opensRight, locked, offsetDown;

	/**
	 * True from enter or press until exit; mouseReleased acts only while it is true.
	 */
	private boolean hovered;

	/**
	 * The dialog exists from construction but stays empty until a buildPopup call fills it.
	 */
	public PopupToggleButton(AppLifecycle app, String title, ButtonGroup group) {
		super(app, null, group);
		this.title = title;
		popup = new PopupBorderDialog(this, app.getMainWindow().getFrame(),
				title, this);
	}

	protected final void buildPopup(int columns, int rows,
			ToolbarToggleButton selectedItem, ToolbarToggleButton[] items) {
		buildPopupWithPanel(columns, rows, selectedItem, items, null);
	}

	/**
	 * Must run before the button is used, because actionPerformed and refreshLabel dereference
	 * selectedItem. Items fill a rows × columns grid in order, and an optional panel sits above
	 * the grid.
	 */
	protected final void buildPopupWithPanel(int columns, int rows,
			ToolbarToggleButton selectedItem, ToolbarToggleButton[] items,
			JPanel panel) {
		this.selectedItem = selectedItem;
		this.items = new ArrayList(items.length);

		final PopupToggleButton self = this;

		// popup contents themselves, laid out in a grid
		NonFloatingToolBar body = new PopupIndicatorButton(this, 0, self);
		if (!Environment.isMac) {
			body.setBorder(new EmptyBorder(1, 1, 1, 1));
		}

		body.setLayout(new GridLayout(rows, columns));

		// A separate group keeps exactly one item selected inside this popup.
		ButtonGroup group = new ButtonGroup();

		for (ToolbarToggleButton item : items) {
			// a null entry leaves an empty cell
			if (item != null) {
				this.items.add(item);
				body.add(item);
				group.add(item);
				item.setActionEnabled(true);
				// This button is passed as both the popup and the button to update.
				item.addActionListener(new ItemSelectionListener(this, self,
						item));
			} else {
				body.add(new JLabel());
			}
		}

		selectedItem.setSelected(true);

		popup.setUndecorated(true);

		if (panel == null) {
			popup.setContentPane(body);
		} else {
			popup.setLayout(new BorderLayout());
			popup.add(panel, BorderLayout.NORTH);
			popup.add(body, BorderLayout.SOUTH);
		}

		// Keeps the main window focused while the popup is showing.
		popup.setFocusableWindowState(false);

		// pack sizes the dialog; updatePopupLocation needs that size to centre it.
		popup.pack();

		refreshLabel();

		addMouseListener(this);
		addMouseMotionListener(this);
		addActionListener(this);
	}

	/**
	 * Forwards the event to all action listeners of the selected item.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		ActionListener[] l = selectedItem.getActionListeners();
		for (ActionListener l1 : l) {
				l1.actionPerformed(e);
		}
	}

	// Ignored.
	@Override
	public void mouseClicked(MouseEvent e) {
		// do nothing
	}

	// Ignored.
	@Override
	public void mouseDragged(MouseEvent e) {
		// do nothing
	}

	@Override
	public void mouseEntered(MouseEvent e) {
		super.mouseEntered(e);
		hovered = true;
	}

	@Override
	public void mouseExited(MouseEvent e) {
		super.mouseExited(e);
		hovered = false;
	}

	// Ignored.
	@Override
	public void mouseMoved(MouseEvent e) {
		// do nothing
	}

	@Override
	public void mousePressed(MouseEvent e) {
		super.mousePressed(e);
		hovered = true;
	}

	protected final void hidePopup() {
		popup.setVisible(false);
		active = null;
	}

	/**
	 * If this popup is already open, it is only raised on Mac. Otherwise any other open popup is
	 * hidden first, so at most one is visible.
	 */
	protected final void showPopup() {
		if (active != null) {
			if (active == this) {
				if (Environment.isMac) EventQueue.invokeLater(new FrontOnSelectTask(this));
				return;
			} else {
				active.hidePopup();
			}
		}

		// get location
		updatePopupLocation();

		popup.setVisible(true);

		active = this;

		if (Environment.isMac) {
			EventQueue.invokeLater(new FrontOnShowTask(this));
		}
	}

	/**
	 * Returns early when the button has no native peer, since screen location is unavailable then.
	 */
	public final void updatePopupLocation() {
		if (!isDisplayable()) {
			return;
		}

		opensRight = false;

        // by default the popup opens to the left of the button; if there is
        // no room on that screen it opens to the right

        offsetDown = false;

        Point anchor = getLocationOnScreen();
        Dimension size = popup.getSize();
        // Places the dialog left of the button and vertically centred on it. For example, a button
        // at (500, 300), 40 high, with a 200×100 popup gives (299, 270).
        int x = anchor.x - size.width - 1;
        int y = anchor.y - (size.height / 2)
                + getHeight() / 2;
        int graphicsX = getGraphicsConfiguration() != null
                ? getGraphicsConfiguration().getBounds().x
                : 0;
        // If that x lies left of this screen's left bound, the popup moves to the button's right
        // edge instead.
        if (x < graphicsX) {
            x = anchor.x + getWidth();
            // A text popup with the option bar hidden drops 30 pixels; the border painters raise
            // their gap by the same 30.
            if (this instanceof TextPopupItem && !actionMediator.getToolBarManager().getOptionBar().isVisible()) {
                offsetDown = true;
                y += 30;
            }
            opensRight = true;
        }

        popup.setLocation(x, y);
        popup.repaint(); // make visible immediately

        if (Environment.isMac) {
        	EventQueue.invokeLater(new FrontOnMoveTask(this));
        }
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		super.mouseReleased(e);
		// A popup trigger (for example a right click) on a plain item in this program variant
		// clears the toolbar selection, cancels editing and selects this button directly. A normal
		// release shows the popup instead.
		if (SwingUtil.isPopupTrigger(e)) {
			if (this instanceof PlainPopupItem
					&& ProgramInfo.current instanceof ChemDoodleInfo
					&& hovered) {
				actionMediator.getObjectEditor().hideLabelEditor();
				actionMediator.getToolBarManager().getButtonGroup().clearSelection();
				actionMediator.getObjectEditor().cancelEdit();
				super.setSelected(true);
			}
		} else {
			if (hovered) {
				showPopup();
			}
		}
	}

	protected void refreshLabel() {
		// AtomLabelAction items supply their current icon; other items use their static icon.
		setIcon(selectedItem instanceof AtomLabelAction ? ((AtomLabelAction) selectedItem).getCurrentIcon() : selectedItem.getIcon());
		String tooltip = selectedItem.getToolTipText();
		// Strips one outer <html>…</html> pair. For example, "<html>Bond</html>" becomes "Bond"
		// before it is wrapped in the combined tooltip.
		if (tooltip.startsWith("<html>")) {
			tooltip = tooltip.substring("<html>".length(),
				tooltip.length() - "</html>".length());
		}
		setToolTipText("<html><strong>" + title + "</strong>: " + tooltip
			+ "<br><small><i>-more options will appear when selected</i></small></html>");
	}

	/**
	 * The active field is cleared only when it points to this button.
	 */
	@Override
	public void setSelected(boolean b) {
		super.setSelected(b);

		// the popup stays open while locked
		if (!b && !locked) {
			popup.setVisible(false);
			if (active == this) {
				active = null;
			}
		}
	}

	/**
	 * The item is selected after the popup is shown, so the item group within the dialog reflects
	 * it.
	 */
	public final void selectItem(ToolbarToggleButton item) {
		this.selectedItem = item;
		refreshLabel();
		if (!popup.isVisible()) {
			showPopup();
		}
		item.setSelected(true);
		setSelected(true);
		repaint();
	}

}
