/*
 * A toolbar button that shows one of several toggle buttons, starting with the first, and offers
 * all of them in an undecorated one-row popup below it. A press starts a MenuButtonPressThread; if
 * no drag or release clears pressPending within a second, that thread calls mouseDragged, which
 * opens the popup just as a real drag does. While the popup is open, drags update the tool tip for
 * the hovered option. The release picks the option under the pointer, copies its icons and tool
 * tip onto this button and forwards an action to that option's listeners.
 */
package unnamed;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;

@SuppressWarnings("unchecked")
public final class MenuButton extends BaseMenuButton implements ActionListener, MouseMotionListener {

	/**
	 * Set on press, cleared by drag or release. MenuButtonPressThread checks it after one second.
	 */
	boolean pressPending;

	/**
	 * The option whose icon this button shows and whose action listeners receive this button's
	 * actions; it is replaced when a release lands on another option.
	 */
	private ToolbarToggleButton selectedButton;

	/**
	 * Raw list of options, each added to the popup's content pane; the casts in the loops below
	 * require every entry to be a ToolbarToggleButton.
	 */
	private ArrayList options;

	private JDialog popup;

	private String title;

	/** Shows the first option; dragging or a long press opens the others in a row below. */
	public MenuButton(AppLifecycle m, String title, ArrayList options) {
		super(m);
		this.title = title;
		this.options = options;
		// Requires at least one option; an empty list throws here.
		this.selectedButton = (ToolbarToggleButton) options.get(0);
		setIcon(selectedButton.getIcon());
		popup = new JDialog();
		popup.setUndecorated(true);
		// One column per option, so the options sit side by side in a single row.
		popup.getContentPane().setLayout(new java.awt.GridLayout(1, options.size()));
		for (Object option : options)
			popup.getContentPane().add((ToolbarToggleButton) option);
		popup.pack();
		addActionListener(this);
		addMouseMotionListener(this);
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		// Passes the event unchanged to every listener of the selected option, so pressing this
		// button acts like pressing that option, while the event source stays this button.
		for (ActionListener listener : selectedButton.getActionListeners()) {
			listener.actionPerformed(e);
		}
	}

	@Override
	public final void mouseClicked(MouseEvent e) {
	}

	@Override
	public final void mouseDragged(MouseEvent e) {
		// A disabled button neither opens the popup nor tracks hover.
		if (!isEnabled())
			return;
		// Clearing the flag stops a sleeping MenuButtonPressThread from acting again after a real
		// drag.
		pressPending = false;
		if (popup.isVisible()) {
			// The pointer is converted to screen coordinates and then into each option's own
			// coordinates, because the options sit in a separate window while drag events keep
			// arriving on this button.
			Point p = (Point) e.getPoint().clone();
			SwingUtilities.convertPointToScreen(p, this);
			ToolbarToggleButton hovered = null;
			for (ToolbarToggleButton button : (ArrayList<ToolbarToggleButton>)options) {
				Point localPoint = (Point) p.clone();
				SwingUtilities.convertPointFromScreen(localPoint, button);
				if (button.contains(localPoint)) {
					hovered = button;
					// The hover icon and tool tip are refreshed only when the hovered option's tip
					// differs from the current one, so repeated drags over the same option do not
					// retrigger the tool tip manager.
					if (getToolTipText() == null || !getToolTipText().equals(hovered.getToolTipText())) {
						button.showHoverIcon();
						setToolTipText(hovered.getToolTipText());
						// A synthetic move event on the hovered option prompts the shared tool tip
						// manager to show the new tip.
						ToolTipManager.sharedInstance().mouseMoved(new MouseEvent(hovered, 0, 0, 0, 0, 10, 0, false));
					}
				}
			}
			// When the pointer is over no option, the tool tip is cleared.
			if (hovered == null)
				setToolTipText(null);
			return;
		}
		// On opening, the popup's top-left corner is placed at this button's bottom-left corner on
		// screen.
		Point location = getLocationOnScreen();
		popup.setLocation(location.x, location.y + getHeight());
		popup.setVisible(true);
		selectedButton.requestFocus();
	}

	@Override
	public final void mouseEntered(MouseEvent e) {
		super.mouseEntered(e);
	}

	@Override
	public final void mouseExited(MouseEvent e) {
		super.mouseExited(e);
	}

	@Override
	public final void mouseMoved(MouseEvent e) {
	}

	@Override
	public final void mousePressed(MouseEvent e) {
		super.mousePressed(e);
		pressPending = true;
		new MenuButtonPressThread(this, e).start();
	}

	@Override
	public final void mouseReleased(MouseEvent e) {
		// Cleared first, so a press thread that is still sleeping does not open the popup after
		// the release.
		pressPending = false;
		if (popup.isVisible()) {
			boolean onComponent = false;
			Point p = (Point) e.getPoint().clone();
			SwingUtilities.convertPointToScreen(p, this);
			for (ToolbarToggleButton button : (ArrayList<ToolbarToggleButton>)options) {
				Point localPoint = (Point) p.clone();
				SwingUtilities.convertPointFromScreen(localPoint, button);
				// If options overlap, the last matching option in list order becomes the
				// selection.
				if (button.contains(localPoint)) {
					onComponent = true;
					selectedButton = button;
				}
			}
			// A release back over this button also counts as a hit; the previous selection is kept
			// and the action still fires.
			if (!onComponent && contains(e.getPoint()))
				onComponent = true;
			// When the release missed every option, this is the previous selection's icon again.
			MenuButton.this.setIcon(selectedButton.getIcon());
			// On scaled screens, each state icon that the option has set is rewrapped as a
			// ScaledIcon so it is drawn at the same reduced size. The casts need those icons to be
			// ImageIcons, and states the option leaves unset keep this button's current icons.
			if (Environment.screenScale != 1 && selectedButton.getIcon() instanceof ScaledIcon) {
				if (selectedButton.getPressedIcon() != null)
					setPressedIcon(new ScaledIcon(((ImageIcon)selectedButton.getPressedIcon()).getImage()));
				if (selectedButton.getSelectedIcon() != null)
					setSelectedIcon(new ScaledIcon(((ImageIcon)selectedButton.getSelectedIcon()).getImage()));
				if (selectedButton.getDisabledIcon() != null)
					setDisabledIcon(new ScaledIcon(((ImageIcon)selectedButton.getDisabledIcon()).getImage()));
				if (selectedButton.getDisabledSelectedIcon() != null)
					setDisabledSelectedIcon(new ScaledIcon(((ImageIcon)selectedButton.getDisabledSelectedIcon()).getImage()));
				if (selectedButton.getRolloverIcon() != null)
					setRolloverIcon(new ScaledIcon(((ImageIcon)selectedButton.getRolloverIcon()).getImage()));
				if (selectedButton.getRolloverSelectedIcon() != null)
					setRolloverSelectedIcon(new ScaledIcon(((ImageIcon)selectedButton.getRolloverSelectedIcon()).getImage()));
				
			} 
			setToolTipText("<html>" + "<strong>" + title + "</strong>" + ": "
					+ selectedButton.getToolTipText() + "<br>"
					+ "<small><i>" + "-press and hold (or drag) " 
						+ "for more options</i></small></html>");
			// The popup closes whether or not the release hit anything; the action fires only on a
			// hit.
			popup.setVisible(false);
			if (onComponent) {
				actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, null));
			}
		}
		// Runs in every case, whether or not the popup was open.
		super.mouseReleased(e);
	}

	@Override
	protected final void paintComponent(Graphics g) {
		super.paintComponent(g);
		// Called after the normal painting, so the arrow is drawn on top.
		paintDropArrow((Graphics2D) g);
	}
}
