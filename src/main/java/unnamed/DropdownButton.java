package unnamed;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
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
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;

/**
 * A toggle button that stands for several toolbar toggle buttons. It only displays the selected one of them and offers the others in a popup
 * when pressed and held or dragged.
 */
@SuppressWarnings("unchecked")
public class DropdownButton extends BaseToolButton implements ActionListener, MouseMotionListener {

	/**
	 * Set on every press and cleared by any drag or release. The delayed press thread opens the
	 * popup only if this is still set after one second.
	 */
	boolean pressPending;

	ToolbarToggleButton selectedButton;

	/**
	 * Holds only the non-null entries among the first three buttons, in grid order. Drag and
	 * release hit tests walk this list.
	 */
	private final ArrayList options;

	/**
	 * Undecorated window holding the option buttons. It does not take focus and is shown directly
	 * below this button.
	 */
	final JDialog popup;

	private final String title;

	/**
	 * Constructs a new <code>DropdownButton</code> with the given <code>AppLifecycle</code>, a title, a <code>ButtonGroup</code> which this button
	 * should be part of, the initially selected button and a vararg array of <code>ToolbarToggleButton</code>s to display. Only the first three
	 * entries of the array are shown; <code>null</code> entries leave an empty cell.
	 * 
	 * @param m the <code>AppLifecycle</code> to use
	 * @param title the title shown in the tool tip and the popup
	 * @param r unused
	 * @param c unused
	 * @param g the button group
	 * @param selectedButton the initially selected button
	 * @param buttons the vararg
	 */
	public DropdownButton(AppLifecycle m, String title, int r, int c, ButtonGroup g, ToolbarToggleButton selectedButton, ToolbarToggleButton... buttons) {
		super(m, null, g);
		this.title = title;
		this.selectedButton = selectedButton;
		// The constructor reads buttons[0] to buttons[2], so the vararg must have at least three
		// entries or an ArrayIndexOutOfBoundsException follows.
		options = new ArrayList<ToolbarToggleButton>(3);
		NonFloatingToolBar panel = new DropdownPanel(this, 0, buttons);
		panel.setLayout(new GridLayout(1, 3));
		// All three cells are always filled so the 1x3 grid keeps its shape. A null entry gets an
		// empty label in its cell.
		for (int i = 0; i < 3; i++) {
			ToolbarToggleButton button = buttons[i];
			if (button != null) {
				options.add(button);
				// Only on Mac with a Java version string starting "1.7" does merely entering an
				// option select it.
				if (Environment.isMac && System.getProperty("java.version").startsWith("1.7")) {
					button.addMouseListener(new OptionHoverListener(this, this, button));
				}
				panel.add(button);
			} else {
				panel.add(new JLabel());
			}
		}
		popup = new JDialog(m.getContext().getFrame(), title);
		popup.setUndecorated(true);
		popup.setContentPane(panel);
		// Not focusable, so showing the popup leaves keyboard focus in the main frame.
		popup.setFocusableWindowState(false);
		popup.pack();

		// Requires a non-null selectedButton, whose icon and tool tip are copied here.
		refresh();

		addMouseListener(this);
		addMouseMotionListener(this);
		addActionListener(this);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// This button's action is whatever the currently shown option does. The event is forwarded
		// to that option's own listeners.
		for (ActionListener listener : selectedButton.getActionListeners()) {
			listener.actionPerformed(e);
		}
	}

	@Override
	public void mouseClicked(MouseEvent e) {
	}

	@Override
	public void mouseDragged(MouseEvent e) {
		if (!isEnabled())
			return;
		// Any drag cancels the pending long press, so the delay thread will not open the popup a
		// second time.
		pressPending = false;
		if (popup.isVisible()) {
			// The options live in a separate window. The point is taken to screen coordinates and
			// then into each option's own coordinates.
			Point p = (Point) e.getPoint().clone();
			SwingUtilities.convertPointToScreen(p, this);
			ToolbarToggleButton hovered = null;
			for (ToolbarToggleButton button : (ArrayList<ToolbarToggleButton>) options) {
				Point localPoint = (Point) p.clone();
				SwingUtilities.convertPointFromScreen(localPoint, button);
				if (button.contains(localPoint)) {
					hovered = button;
					// The tool tip is swapped only when the hovered option changes. The synthetic
					// move at (0, 10) on the option makes the shared tool tip manager show it
					// without real mouse motion.
					if (getToolTipText() == null || !getToolTipText().equals(hovered.getToolTipText())) {
						button.showHoverIcon();
						setToolTipText(hovered.getToolTipText());
						ToolTipManager.sharedInstance().mouseMoved(new MouseEvent(hovered, 0, 0, 0, 0, 10, 0, false));
					}
				}
			}
			// Dragging off every option clears the tool tip.
			if (hovered == null)
				setToolTipText(null);
			return;
		}
		// The first drag, or a long press, opens the popup flush with the bottom-left corner of
		// this button.
		Point location = getLocationOnScreen();
		popup.setLocation(location.x, location.y + getHeight());
		popup.setVisible(true);
		selectedButton.requestFocus();
	}

	@Override
	public void mouseEntered(MouseEvent e) {
		super.mouseEntered(e);
	}

	@Override
	public void mouseExited(MouseEvent e) {
		super.mouseExited(e);
	}

	@Override
	public void mouseMoved(MouseEvent e) {
	}

	@Override
	public void mousePressed(MouseEvent e) {
		super.mousePressed(e);
		pressPending = true;
		new DelayedPressThread(this, e).start();
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		pressPending = false;
		// Releasing over an option selects it, and the last matching option wins. Releasing over
		// this button keeps the current option but still fires. Releasing anywhere else only
		// closes the popup.
		if (popup.isVisible()) {
			boolean onComponent = false;
			Point p = (Point) e.getPoint().clone();
			SwingUtilities.convertPointToScreen(p, this);
			for (ToolbarToggleButton button : (ArrayList<ToolbarToggleButton>) options) {
				Point localPoint = (Point) p.clone();
				SwingUtilities.convertPointFromScreen(localPoint, button);
				if (button.contains(localPoint)) {
					onComponent = true;
					selectedButton = button;
				}
			}
			if (!onComponent && contains(e.getPoint()))
				onComponent = true;
			// Runs before hiding, so the button already shows the chosen option's icon.
			refresh();
			popup.setVisible(false);
			if (onComponent) {
				setSelected(true);
				actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, null));
			}
		}
		super.mouseReleased(e);
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		Graphics2D g2 = (Graphics2D) g;
		ToolbarToggleButton button = this;
		g2.setColor(ProgramInfo.current.getBrandColor());
		int w = button.getWidth() - 1;
		int h = button.getHeight() - 1;
		// A filled triangle, 5 pixels on each side, in the bottom-right corner marks the extra
		// options. The black lines then edge its bottom and right sides.
		g2.fillPolygon(new int[] { w - 5, w, w }, new int[] { h, h, h - 5 }, 3);
		g2.setColor(Color.BLACK);
		g2.setStroke(new BasicStroke(1));
		g2.drawLine(w - 4, h, w, h);
		g2.drawLine(w, h - 4, w, h);
	}

	/**
	 * Icon and tool tip mirror selectedButton. Call this after every change to it.
	 */
	final void refresh() {
		setIcon(selectedButton.getIcon());
		setToolTipText("<html>" + "<strong>" + title + "</strong>" + ": " + selectedButton.getToolTipText() + "<br>" + "<small><i>" + "-press and hold (or drag) "
				+ "for more options</i></small></html>");
	}
}
