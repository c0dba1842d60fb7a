/*
 * The menu bar holds File, Edit, an action menu, a window menu and Help, each created once in that
 * order. The create overrides return these same instances to the superclass. updateMenuState
 * enables actions from three things: whether the model has sequences, whether a view is selected,
 * and the selected sequence's type. Two methods fill popup menus with items built from the shared
 * action set.
 */
package unnamed;

import javax.swing.JMenu;
import javax.swing.JPopupMenu;

public final class MainMenuBar extends AppMenuBar {
	
	private MainController frame;
	private FileMenu fileMenu;
	private EditMenu editMenu;
	private ActionSet actions;
	private PanelMenuItems windowMenu;
	private HelpMenu helpMenu2;
	
	public MainMenuBar(final MainController f) {
		super(f);
		this.frame = f;
		add(this.fileMenu = new FileMenu(f));
		add(this.editMenu = new EditMenu(f));
		add(this.actions = new ActionSet(f));
		add(this.windowMenu = new PanelMenuItems(f, false) {});
		add(this.helpMenu2 = new HelpMenu(f));
	}
	
	/**
	 * Each call builds a fresh ContextMenuAction. Every item here and below is made with
	 * createMenuItem(1).
	 */
	public final void buildContextMenu(final JPopupMenu contextMenu) {
		contextMenu.add(this.actions.getAtomSelectionTool().createMenuItem(1));
		contextMenu.add(new ContextMenuAction(this.frame).createMenuItem(1));
	}
	
	/**
	 * Adds the two per-call context actions, then four actions and the bond selection tool, then a
	 * separator and the deselect and invert actions.
	 */
	public final void populateContextMenu(final JPopupMenu contextMenu) {
		contextMenu.add(new ContextMenuAction(this.frame).createMenuItem(1));
		contextMenu.add(new SequenceContextAction(this.frame).createMenuItem(1));
		
		contextMenu.add(this.actions.getBondAction().createMenuItem(1));
		contextMenu.add(this.actions.getResidueAction().createMenuItem(1));
		contextMenu.add(this.actions.getAtomAction().createMenuItem(1));
		contextMenu.add(this.actions.getChainAction().createMenuItem(1));
		contextMenu.add(this.actions.getBondSelectionTool().createMenuItem(1));
		
		contextMenu.addSeparator();
		
		contextMenu.add(this.actions.getDeselectAction().createMenuItem(1));
		contextMenu.add(this.actions.getInvertSelectionAction().createMenuItem(1));
	}
	
	public final void updateMenuState() {
		// The atom action needs at least one sequence in the model. The other view-based actions below
		// need only a selected view.
		this.actions.getAtomAction().setEnabled2(!this.frame.getModel().getSequences().isEmpty());
		this.actions.getResidueAction().setEnabled2(this.frame.getUiContext().getSelectedView() != null);
		this.actions.getBondAction().setEnabled2(this.frame.getUiContext().getSelectedView() != null);
		this.actions.getMoleculeAction().setEnabled2(this.frame.getUiContext().getSelectedView() != null);
		// The chain action is also disabled while its own dialog is visible, even with a view
		// selected.
		this.actions.getChainAction().setEnabled2(!this.actions.getChainAction().getDialog().isVisible() && this.frame.getUiContext().getSelectedView() != null);
		
		// Null when no view is selected, so every check below that needs a sequence turns its
		// action off.
		final Sequence sequence = this.frame.getUiContext().getSelectedView() == null ? null : this.frame.getUiContext().getSelectedView().getSequence();
		
		// Clear depends on the model holding any sequence, not on the current selection.
		this.editMenu.getClearAction().setEnabled2(!this.frame.getModel().getSequences().isEmpty());
		this.editMenu.getCutAction().setEnabled2(sequence != null);
		this.editMenu.getSpacerAction().setEnabled2(sequence != null);
		this.editMenu.getCopyAction().setEnabled2(sequence != null);
		
		this.actions.getBondSelectionTool().setEnabled2(sequence != null);
		
		this.actions.getSelectAllAction().setEnabled2(sequence != null);
		this.actions.getZoomAction().setEnabled2(sequence != null);
		
		
		// Selection model, pan, center, rotate and deselect need a DNA or RNA sequence. For
		// example, a protein sequence turns all five off but turns reset view on.
		this.actions.getSelectionModel().setEnabled2(sequence != null && (sequence.getType() == SequenceType.DNA || sequence.getType() == SequenceType.RNA));
		this.actions.getPanAction().setEnabled2(sequence != null && (sequence.getType() == SequenceType.DNA || sequence.getType() == SequenceType.RNA));
		this.actions.getCenterAction().setEnabled2(sequence != null && (sequence.getType() == SequenceType.DNA || sequence.getType() == SequenceType.RNA));
		this.actions.getRotateAction().setEnabled2(sequence != null && (sequence.getType() == SequenceType.DNA || sequence.getType() == SequenceType.RNA));
		
		// Only a protein sequence enables reset view.
		this.actions.getResetViewAction().setEnabled2(sequence != null && sequence.getType() == SequenceType.PROTEIN);
		
		this.actions.getDeselectAction().setEnabled2(sequence != null && (sequence.getType() == SequenceType.DNA || sequence.getType() == SequenceType.RNA));
		this.actions.getInvertSelectionAction().setEnabled2(sequence != null);
	}
	
	@Override
	public final EditMenu2 createEditMenu() {
		return this.editMenu;
	}
	
	@Override
	public final HelpMenu createHelpMenu() {
		return this.helpMenu2;
	}
	
	@Override
	protected final JMenu buildHelpMenu() {
		return null;
	}
	
	@Override
	public final PanelMenuItems createWindowMenu() {
		return this.windowMenu;
	}
	
	@Override
	public final FileMenu2 createFileMenu() {
		return this.fileMenu;
	}
	
	public final FileMenu getFileMenu() {
		return this.fileMenu;
	}
	
	public final EditMenu getEditMenu() {
		return this.editMenu;
	}
	
	@Override
	public final JMenu getHelpMenu() {
		return this.helpMenu2;
	}
}
