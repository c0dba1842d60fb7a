/*
 * Builds a horizontal, non-floating toolbar of sequence actions and keeps each one in a field, so
 * that the getters can hand them out and updateEnabled can switch them on or off from the selected
 * sequence. The constructor adds buttons in a fixed order, and separators split them into undo and
 * redo, general sequence edits, strand and conversion tools, and view tools.
 */
package unnamed;

public class SequenceToolBar extends NonFloatingToolBar {
	private CopyAction copyAction;
	private PasteAction pasteAction;
	private CutAction cutAction;
	private RemoveSequenceAction removeAction;
	private RenameAction renameAction;
	private DuplicateSequenceAction duplicateAction;
	private ComplementAction complementAction;
	private ReverseAction reverseAction;
	private RnaToAminoAcidTool translateAction;
	private ConvertDnaRnaTool transcribeAction;
	private ConvertProteinToDnaAction proteinAction;
	private ReverseComplementAction reverseComplementAction;
	private EditSequenceAction propertiesAction;
	private UndoAction undo;
	private RedoAction redo;
	private ToolbarAction alignment;
	private ToolbarAction trimming;
	private ToolbarAction export;
	private FindAction find;
	private ZoomAction zoom;
	private ScrollAction scroll;
	private ToggleWrappedTool wrapped;
	private SelectDoubleStrandedTool doubleStranded;

	public SequenceToolBar() {
		super(HORIZONTAL);
		// Each add both stores the new action in its field and places it on the bar, so the call
		// order here is the left-to-right button order.
		add(this.undo = new UndoAction());
		add(this.redo = new RedoAction());
		addSeparator();
		add(this.pasteAction = new PasteAction());
		add(this.removeAction = new RemoveSequenceAction());
		add(this.renameAction = new RenameAction());
		add(this.duplicateAction = new DuplicateSequenceAction());
		add(this.propertiesAction = new EditSequenceAction());
		addSeparator();
		add(this.complementAction = new ComplementAction());
		add(this.reverseAction = new ReverseAction());
		add(this.reverseComplementAction = new ReverseComplementAction());
		add(this.transcribeAction = new ConvertDnaRnaTool());
		add(this.translateAction = new RnaToAminoAcidTool());
		add(this.proteinAction = new ConvertProteinToDnaAction());
		add(this.alignment = new AlignSequencesAction());
		addSeparator();
		add(this.find = new FindAction());
		add(this.scroll = new ScrollAction());
		// Both view tools receive the instance MainController.getInstance() returns, so that
		// instance must be available when the toolbar is built.
		add(this.wrapped = new ToggleWrappedTool(MainController.getInstance()));
		add(this.doubleStranded = new SelectDoubleStrandedTool(MainController.getInstance()));
	}

	public final CopyAction getCopyAction() {
		return copyAction;
	}

	public final PasteAction getPasteAction() {
		return pasteAction;
	}

	public final CutAction getCutAction() {
		return cutAction;
	}

	/**
	 * A null selection disables all of these. Complement, reverse, translate, transcribe and
	 * reverse complement need DNA or RNA. The protein action needs PROTEIN. Remove, rename,
	 * duplicate and properties accept any selected sequence. Every action field must be set before
	 * this runs.
	 */
	public void updateEnabled(Sequence selectedSequence) {
		// Example: a PROTEIN selection turns on remove, rename, duplicate, properties, alignment
		// and the protein action, and turns off the five DNA/RNA actions; a DNA selection gives
		// the same result except that those five are on and the protein action is off.
		this.removeAction.setEnabled(selectedSequence != null);
		this.renameAction.setEnabled(selectedSequence != null);
		this.duplicateAction.setEnabled(selectedSequence != null);
		this.complementAction.setEnabled(selectedSequence != null
				&& (selectedSequence.getType() == SequenceType.DNA || selectedSequence.getType() == SequenceType.RNA));
		this.reverseAction.setEnabled(selectedSequence != null
				&& (selectedSequence.getType() == SequenceType.DNA || selectedSequence.getType() == SequenceType.RNA));
		this.translateAction.setEnabled(selectedSequence != null
				&& (selectedSequence.getType() == SequenceType.DNA || selectedSequence.getType() == SequenceType.RNA));
		this.transcribeAction.setEnabled(selectedSequence != null
				&& (selectedSequence.getType() == SequenceType.DNA || selectedSequence.getType() == SequenceType.RNA));
		// A selection of any type other than DNA, RNA or PROTEIN fails every type check, so only
		// the type-independent actions stay enabled.
		this.proteinAction.setEnabled(selectedSequence != null && selectedSequence.getType() == SequenceType.PROTEIN);
		this.reverseComplementAction.setEnabled(selectedSequence != null
				&& (selectedSequence.getType() == SequenceType.DNA || selectedSequence.getType() == SequenceType.RNA));
		this.propertiesAction.setEnabled(selectedSequence != null);
		// Alignment needs only a non-null selection, whatever its type. Undo, redo, paste, find,
		// scroll and the two view tools are not touched here, so they keep whatever state they
		// had.
		this.alignment.setEnabled(selectedSequence != null);
	}

	public UndoAction getUndo() {
		return undo;
	}

	public RedoAction getRedo() {
		return redo;
	}

	public ToolbarAction getAlignment() {
		return alignment;
	}

	public ToolbarAction getTrimming() {
		return trimming;
	}

	public ToolbarAction getExport() {
		return export;
	}

	public FindAction getFind() {
		return find;
	}

	public ZoomAction getZoom() {
		return zoom;
	}

	public ScrollAction getScroll() {
		return scroll;
	}
}
