package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.ArrayList;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;

/**
 * Modal preferences window with one toggle button per child of category. Subclasses supply the
 * pages and the cancel, restore-defaults and close hooks.
 */
public abstract class PreferencesDialog extends JDialog implements WindowListener {

	public static final BooleanSetting defaultState = new BooleanSetting(false, null, null);
	protected ArrayList entries;
	public static PreferencesDialog current;
	final AppLifecycle app;
	JPanel contentPanel;
	final StyleNode category;
	protected StyleTreeModel handler;

	public PreferencesDialog(AppLifecycle app, StyleNode category) {
		super(app.getContext().getFrame(), "Preferences");
		// The shared AbstractSettingPanel.updating flag stays raised while every child page loads
		// and redisplays its stored values. It is cleared only after current points at this
		// dialog.
		AbstractSettingPanel.updating = true;
		this.app = app;
		this.category = category;
		StyleNode[] children;
		for (StyleNode n : children = category.getChildren()) {
			n.getStyle().loadSettings();
			n.getStyle().refreshChildren();
		}
		// Holds the most recently constructed dialog until closeDialog or the Cancel button sets
		// it back to null.
		current = this;
		AbstractSettingPanel.updating = false;
	}

	/**
	 * Builds and displays the window.
	 */
	public final void buildDialog() {
		// Runs before any layout, listener or component is set up on the dialog.
		beforeLayout();
		setLayout(new BorderLayout());
		Dimension dim = new Dimension(700, 580);
		setMinimumSize(dim);
		setPreferredSize(dim);
		boolean debugMode = EditorApp.debugMode;
		// Modal, so the setVisible(true) at the end of this method blocks until the dialog is
		// disposed.
		setModal(true);
		addWindowListener(this);
		addCustomControls();
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		JPanel menuPanel = new JPanel(new FlowLayout());
		menuPanel.setBackground(null);
		menuPanel.setOpaque(false);
		ButtonGroup bg = new ButtonGroup();
		StyleNode[] children;
		for (StyleNode node : children = category.getChildren()) {
			StyleNode child = node;
			ButtonGroup group = bg;
			JPanel panel = menuPanel;
			JToggleButton button;
			(button = new JToggleButton(child.getIcon())).setIconTextGap(0);
			group.add(button);
			button.setPreferredSize(new Dimension(75, 68));
			button.setFocusable(false);
			StyleButtonUI ui2;
			(ui2 = new StyleButtonUI()).setDisplayName(child.getDisplayName());
			button.setUI(ui2);
			if (Environment.isLinux) {
				button.setBorder(null);
				button.setBackground(null);
			}
			button.setText(" ");
			button.setHorizontalTextPosition(SwingConstants.CENTER);
			button.setVerticalTextPosition(SwingConstants.BOTTOM);
			if (panel.getComponentCount() == 0) {
				button.setSelected(true);
			}
			button.addActionListener(new PanelSwitchListener(this, child));
			// Preselects the button whose child node is the same object as category itself.
			if (child == category) {
				button.setSelected(true);
			}
			panel.add(button);
		}
		add(menuPanel, BorderLayout.NORTH);
		contentPanel = new JPanel(new GridLayout());
		contentPanel.setBackground(null);
		contentPanel.setOpaque(false);
		add(contentPanel, BorderLayout.CENTER);
		// Leaf categories get a borderless scroll pane with horizontal scrolling off, the same
		// wrapping PanelSwitchListener uses; other pages are added directly.
		JComponent p = category.getStyle();
		if (category.isLeaf()) {
			ScrollPane scrollPane;
			(scrollPane = new ScrollPane(category.getStyle())).setBorder(null);
			scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
			p = scrollPane;
		}
		contentPanel.add(p);
		JButton okButton = new JButton("Done");
		// Enter in the dialog triggers Done, which keeps the edits and closes.
		getRootPane().setDefaultButton(okButton);
		okButton.addActionListener(new PreferencesDoneListener(this));
		JButton cancelButton = new JButton("Cancel");
		cancelButton.addActionListener(new CancelListener(this));
		JButton restoreDefaultsButton = new JButton("Restore Defaults");
		restoreDefaultsButton.addActionListener(new RestoreDefaultsListener(this));
		add(SwingUtil.createPanel(new Component[] {restoreDefaultsButton, okButton}, new Component[] {cancelButton}),
				BorderLayout.SOUTH);
		defaultState.value = false;
		// Pages are built after the frame is complete but before pack, so they count toward the
		// packed size; 700x580 remains the minimum.
		buildPages();
		pack();
		SwingUtil.centerOnScreen(this);
		setVisible(true);
	}

	protected abstract void buildPages();
	protected abstract void addCustomControls();

	/**
	 * Rolls back any changes to default values when the restore defaults button is pressed.
	 */
	protected abstract void resetToDefaults();

	/**
	 * Any custom behavior concerning reverting changes once the cancel button is clicked.
	 */
	protected abstract void revertChanges();

	/**
	 * Called by both the Cancel and the Restore Defaults buttons.
	 */
	protected abstract void onCancelled();

	/**
	 * Called immediately before the dialog is actually built and displayed.
	 */
	protected abstract void beforeLayout();

	/**
	 * Disposes the dialog and performs any close callbacks.
	 */
	public final void closeDialog() {
		// The dialog is disposed first, then the subclass hook runs, then the view refreshes;
		// current is cleared last.
		dispose();
		onClose();
		app.onUpdate();
		current = null;
	}

	/**
	 * Called when a window is activated.
	 * @param e the event associated with this change
	 */
	public void windowActivated(WindowEvent e) {}

	/**
	 * Called when a window is completely closed.
	 * @param e the event associated with this change
	 */
	public void windowClosed(WindowEvent e) {
	}

	/**
	 * Called when a window is manually closed.
	 * @param e the event associated with this change
	 */
	public void windowClosing(WindowEvent e) {
		// Closing from the window frame takes the same path as Done, so edits are kept rather than
		// reverted.
		closeDialog();
	}

	/**
	 * Called when a window deactivates.
	 * @param e the event associated with this change
	 */
	public void windowDeactivated(WindowEvent e) {
	}

	/**
	 * Called when a window deiconifies.
	 * @param e the event associated with this change
	 */
	public void windowDeiconified(WindowEvent e) {
	}

	/**
	 * Called when a window is minimized.
	 * @param e the event associated with this change
	 */
	public void windowIconified(WindowEvent e) {
	}

	/**
	 * Called when a window first opens.
	 * @param e the event associated with this change
	 */
	public void windowOpened(WindowEvent e) {
	}

	/**
	 * Called right after the dialog is disposed.
	 */
	protected abstract void onClose();
}
