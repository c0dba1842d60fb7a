package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.GridBagLayout;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;

import gui.twod.DocumentTabs;
import gui.twod.TabBar;

/**
 * The sequence window's context. Its accessors return null until build() has made the document
 * tabs, tab bar and menu bar, and createFrame() the window that holds them.
 */
public final class SequenceWindowContext extends EditorContext {

	private JFrame frame;
	private DocumentTabs view;
	private TabBar tabBar;
	private MainMenuBar menuBar;
	private SequenceToolBar toolBar;
	private NucleotideViewPanel sequenceView;
	private ProteinViewPanel proteinView;
	private JSplitPane splitPane;
	private MainController controller;

	/** Builds the tabs, their tab bar and the menu bar, as the 2D launcher builds its own. */
	public void build(MainController controller) {
		this.controller = controller;
		view = new unnamed.DocumentTabs(controller);
		tabBar = new TabBar(controller, view);
		toolBar = new SequenceToolBar();
		// the toolbar's paste, undo and redo buttons are the ones the menus switch with theirs
		controller.getWidgetTray().pasteButton = toolBar.getPasteAction();
		controller.getWidgetTray().undoButton = toolBar.getUndo();
		controller.getWidgetTray().redoButton = toolBar.getRedo();
		menuBar = new MainMenuBar(controller);
		sequenceView = new NucleotideViewPanel();
		proteinView = new ProteinViewPanel();
		for (SequenceViewPanel panel : new SequenceViewPanel[] {sequenceView, proteinView}) {
			panel.document = controller;
			panel.toolbar = toolBar;
			panel.setLayout(new GridBagLayout());
			panel.addMouseListener(panel);
		}
		proteinView.optionsPanel = new OptionsPanel(controller);
		final JPanel proteinPane = new JPanel(new BorderLayout());
		proteinPane.add(proteinView.optionsPanel, BorderLayout.NORTH);
		proteinPane.add(new JScrollPane(proteinView), BorderLayout.CENTER);
		splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, new JScrollPane(sequenceView), proteinPane);
		view.setLayout(new BorderLayout());
		view.add(toolBar, BorderLayout.NORTH);
		view.add(splitPane, BorderLayout.CENTER);
	}

	/** Puts the built parts into a new window. */
	public JFrame createFrame() {
		frame = new MainFrame(controller);
		frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		frame.setLayout(new BorderLayout());
		frame.add(tabBar, BorderLayout.NORTH);
		frame.add(view, BorderLayout.CENTER);
		frame.setJMenuBar(menuBar);
		frame.setCursor(cursor);
		return frame;
	}

	/** The cursor is kept, and shown on the window once there is one. */
	private Cursor cursor = Cursor.getDefaultCursor();

	public Cursor getCursor() {
		return cursor;
	}

	public void setCursor(Cursor cursor) {
		this.cursor = cursor;
		if (frame != null)
			frame.setCursor(cursor);
	}

	public TabBar getDocument() {
		return tabBar;
	}

	public JFrame getFrame() {
		return frame;
	}

	public DocumentTabs getView() {
		return view;
	}

	public WorkspaceLayout getPreferences() {
		return null;
	}

	public AppMenuBar getProject() {
		return menuBar;
	}

	public Component getRootComponent() {
		return view;
	}

	/** The block selected in the sequence view. */
	public SequenceBlockPanel getSelectedView() {
		return sequenceView.getSelectedView();
	}

	public SequenceToolBar getToolBar() {
		return toolBar;
	}

	public SequenceViewPanel getSequenceView() {
		return sequenceView;
	}

	public ProteinViewPanel getProteinView() {
		return proteinView;
	}

	public JSplitPane getSplitPane() {
		return splitPane;
	}

	public EditMenu getEditMenu() {
		return menuBar.getEditMenu();
	}

}
