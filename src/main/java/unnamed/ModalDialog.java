/*
 * Application-modal, fixed-size dialog whose content pane is a GradientPanel and which closes on
 * Escape or the close button. Before showing, setVisible makes the content opaque, packs,
 * optionally forces a stored height, and centres the dialog. Centring happens on show unless a
 * caller has placed the dialog, because each setLocation override clears the flag, so an explicit
 * position wins. Losing activation asks FocusWindows to recheck focus later.
 */
package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

public class ModalDialog extends JDialog implements WindowListener {
	/**
	 * -1 keeps the packed height; any positive value replaces the height when the dialog is shown.
	 */
	private int height = -1;
	private final GradientPanel contentPane = new GradientPanel();
	
	/**
	 * Cleared by any explicit setLocation; while it is set, showing the dialog centres it again.
	 */
	private boolean centerOnOwner = true;

	public ModalDialog(String title) {
		super();
		setTitle(title);
		initialize();
	}

	public ModalDialog(Window owner) {
		super(owner);
		initialize();
	}

	public ModalDialog(Window owner, String title) {
		super(owner, title);
		initialize();
	}

	private void initialize() {
		super.setContentPane(contentPane);
		addWindowListener(this);
		setResizable(false);
		setModal(true);
		setModalityType(ModalityType.APPLICATION_MODAL);
		this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        // WHEN_IN_FOCUSED_WINDOW lets Escape close the dialog whichever child component holds
        // focus.
        getRootPane().registerKeyboardAction(new DialogCloser(this), KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
	}

	/**
	 * Shows or hides without the opaque pass, packing and centring that setVisible adds.
	 */
	public final void setVisibleDirect(boolean visible) {
		super.setVisible(visible);
	}

	@Override
	public void setVisible(boolean visible) {
		SwingUtil.setOpaqueRecursive(contentPane);
		if (visible) {
			pack();
			if (height > 0) {
				// The width from the first pack is kept and only the height is forced; the second
				// pack applies it.
				setPreferredSize(new Dimension(getWidth(), this.height));
				pack();
			}
			if (centerOnOwner) {
				centerOnOwner();
				// centring goes through setLocation, which clears the flag; keep it set
				centerOnOwner = true;
			}
		}

		super.setVisible(visible);
	}
	
	public final void centerOnOwner() {
		// a dialog made with no owner gets Swing's hidden shared frame: it centres on the screen
		if (getOwner() != null && getOwner().isShowing()) {
			Component owner = getOwner();
			// Aligns the two centres: an owner at x 100 with width 800 and a dialog of width 200
			// give x = 100 + 400 - 100 = 400.
			setLocation(owner.getX() + owner.getWidth() / 2 - getWidth() / 2, owner.getY()
					+ owner.getHeight() / 2 - getHeight() / 2);
		} else
			SwingUtil.centerOnScreen(this);
	}

	// The argument is ignored; the height is always set to 500.
	public final void setLargeHeight(int height) {
		this.height = 500;
	}

	@Override
	public void setContentPane(Container contentPane) {
		super.setContentPane(contentPane);			
	}
	
	@Override
	public void setLocation(Point p) {
		centerOnOwner = false;
		super.setLocation(p);
	}
	
	@Override
	public void setLocation(int x, int y) {
		centerOnOwner = false;
		super.setLocation(x, y);
	}
	
	@Override
	public void pack() {
		super.pack();
	}

	public final GradientPanel getMainPanel() {
		return contentPane;
	}
	
	@Override
	public void windowActivated(WindowEvent e) {
	}

	@Override
	public void windowClosed(WindowEvent e) {	
	}

	@Override
	public void windowClosing(WindowEvent e) {
	}

	@Override
	public void windowDeactivated(WindowEvent e) {
        FocusWindows.checkFocusLater();
	}

	@Override
	public void windowDeiconified(WindowEvent e) {
	}

	@Override
	public void windowIconified(WindowEvent e) {
	}

	@Override
	public void windowOpened(WindowEvent e) {
	}
}
