/*
 * Acts as the single controller of the sequence window. It owns the alignment model, the window
 * context and the objects that handle menus, export, paste and undo. Each edit command works on
 * the block selected in the nucleotide view. It builds an action, applies it at once, then passes
 * it to the command executor so it can be undone, and finally refreshes or repaints the views.
 * Derived sequences go in just after their source. Alignment runs in two steps: prepareAlignment
 * builds one sequence box per eligible sequence, and alignSequences reads the boxes' choices into
 * the model and runs the chosen algorithm.
 */
package unnamed;

import java.util.ArrayList;

import javax.swing.JFileChooser;

public final class MainController extends AppLifecycle {
	/**
	 * Created eagerly when the class loads. Field initialisers run before the constructor body, so
	 * the collaborators constructed with this see uiContext as null while their own constructors
	 * run.
	 */
	private final static MainController instance = new MainController();
	private final Project toolkit = Project.getInstance();
	private final AlignmentModel model = new AlignmentModel();
	private final DataSourceAdapter menus = new DataSourceAdapter(this);
	/**
	 * toolkit is declared earlier, so it is already set when passed in here.
	 */
	private final SequenceExporter toolbar = new SequenceExporter(this, toolkit);
	private final SequenceSetEditor commandExecutor = new SequenceSetEditor(this);
	private final SequenceCommandHandler commandHandler = new SequenceCommandHandler(this);
	/**
	 * The same object is handed out as both SequenceWindowContext and EditorContext.
	 */
	private final SequenceWindowContext uiContext;
	private boolean transcribed, translated;
	/** The open and save chooser, with one filter per sequence format. */
	private JFileChooser fileChooser;
	
	private MainController() {
		uiContext = new SequenceWindowContext();
	}
	
	public static MainController getInstance() {
		return instance;
	}
	
	/**
	 * Built lazily on first use and then reused, so the chooser keeps its state between calls.
	 */
	public final JFileChooser getFileChooser() {
		if (fileChooser == null) {
			fileChooser = new JFileChooser();
			for (BioTupleProductKind kind : BioTupleProductKind.getAll())
				fileChooser.addChoosableFileFilter(new ExtensionFileFilter(kind.getFileType()));
		}
		return fileChooser;
	}

	public final SequenceWindowContext getUiContext() {
		return uiContext;
	}
	
	public EditorContext getContext() {
		return uiContext;
	}
	
	public Condition getCondition() {
		return model;
	}

	public PasteTarget getPasteTarget() {
		return commandHandler;
	}

	/** Inserts pasted or dropped sequences. */
	public final SequenceCommandHandler getCommandHandler() {
		return commandHandler;
	}

	public WidgetTray getWidgetTray() {
		return menus;
	}

	public UndoRedoController getUndoRedoController() {
		return commandExecutor;
	}
	
	public SequenceExporter getToolbar() {
		return toolbar;
	}

	public SequenceSetEditor getCommandExecutor() {
		return commandExecutor;
	}
	
	/**
	 * No layouter is provided; callers always get null.
	 */
	public WindowLayouter getWindowLayouter() {
		return null;
	}

	@Override public final void onCreate() {
	}
	
	/**
	 * Only settings listed in SequenceSettings.noSettings have an effect; they set a shared static
	 * flag on the preferences dialog.
	 */
	public final void onSettingChanged(final Setting setting) {
		if(SequenceSettings.noSettings.contains(setting)) {
			PreferencesDialog.defaultState.value = true;
		}
	}
	
	/** Shows the model's sequences again in both views, once the window is built. */
	public final void refresh() {
		// The sequence view exists only after the context's build step, so calls made earlier do
		// nothing.
		if (uiContext.getSequenceView() == null)
			return;
		for (SequenceViewPanel view : new SequenceViewPanel[] {uiContext.getSequenceView(), uiContext.getProteinView()}) {
			view.rebuild();
			view.revalidate();
			view.repaint();
		}
		// the tab strip and the tab menu items follow the open documents, as the 2D window's do
		uiContext.getProject().updateMenuEnabled();
		uiContext.getDocument().repaint();
	}
	
	/** After an edit, undo or redo the views show the model again. */
	@Override public final void onUpdate() {
		refresh();
	}
	
	/**
	 * Only fetches the view. Any exception is printed and swallowed, so shutdown goes on.
	 */
	@Override public final void beforeExit() {
		try {
			uiContext.getView();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Sets the flag without refreshing, unlike markTranslated.
	 */
	public final void markTranscribed() {
		this.transcribed = true;
	}
	
	/** The model's sequences changed (an insertion, its undo, another document): the views follow. */
	public final void markTranslated() {
		this.translated = true;
		refresh();
	}

	/** Refreshes the window title from the current document tab. */
	public final void updateTitle() {
		if (uiContext.getView() != null) ((DocumentTabs) uiContext.getView()).updateTitle();
	}
	
    public AlignmentModel getModel() {
    	return this.model;
    }

	/**
	 * Needs a built window; with no selected block nothing opens.
	 */
	public final void showSequenceDetails() {
		final SequenceViewPanel view = uiContext.getSequenceView();
		if(view.getSelectedView() != null) {
			SequenceEditDialog dialog = new SequenceEditDialog(this, view.getSelectedView().getSequence());
			dialog.setVisible(true);
		}
	}
	
	public final void showAddSequenceDialog() {
		SequenceEditDialog dialog = new SequenceEditDialog(this);
		dialog.setVisible(true);
	}
	
	/**
	 * Removes the selected sequence. The selection is cleared first so the view keeps no selected
	 * block for the removed sequence. The action is applied here and recorded for undo, and
	 * refresh then rebuilds both views.
	 */
	public final void performFirstOperation() {
		final SequenceViewPanel view = uiContext.getSequenceView();
		if(view.getSelectedView() != null) {
			RemoveSequenceEdit removeAction = new RemoveSequenceEdit(this, view.getSelectedView().getSequence());
			view.select(null);
			removeAction.apply();
			commandExecutor.execute(removeAction, true);
			refresh();
		}
	}
	
	/**
	 * Complement, reverse, reverse-complement and conversion all follow one pattern: apply, record
	 * with the executor, then repaint only the selected block. No sequence is added or removed, so
	 * the views are not rebuilt.
	 */
	public final void complementSelected() {
		final SequenceViewPanel view = uiContext.getSequenceView();
		if(view.getSelectedView() != null) {
			FunctorCommand complementAction = new FunctorCommand(this, 
					new ComplementOperation(view.getSelectedView()
							.getSequence()));
			complementAction.apply();
			commandExecutor.execute(complementAction, true);
			view.getSelectedView().repaint();
		}
	}
	
	public final void reverseSelected() {
		final SequenceViewPanel view = uiContext.getSequenceView();
		if(view.getSelectedView() != null) {
			FunctorCommand reverseAction = new FunctorCommand(this, 
					new ReverseOperation(view.getSelectedView()
							.getSequence()));
			reverseAction.apply();
			commandExecutor.execute(reverseAction, true);
			view.getSelectedView().repaint();
		}
	}
	
	public final void invertSelected() {
		final SequenceViewPanel view = uiContext.getSequenceView();
		if(view.getSelectedView() != null) {
			FunctorCommand invertAction = new FunctorCommand(this, 
					new ReverseComplementOperation(view
							.getSelectedView().getSequence()));
			invertAction.apply();
			commandExecutor.execute(invertAction, true);
			view.getSelectedView().repaint();
		}
	}
	
	public final void mirrorSelected() {
		final SequenceViewPanel view = uiContext.getSequenceView();
		if(view.getSelectedView() != null) {
			FunctorCommand mirrorAction = new FunctorCommand(this, 
					new ConvertNucleicOperation(view
							.getSelectedView().getSequence()));
			mirrorAction.apply();
			commandExecutor.execute(mirrorAction, true);
			view.getSelectedView().repaint();
		}		
	}
	
	/**
	 * Example: if the selected sequence sits at index 2, its reverse-translated copy is inserted
	 * at index 3, titled with the source title plus "-reverseTranscription". If indexOf finds
	 * nothing it returns -1, so the copy goes to index 0.
	 */
	public final void reverseTranscribeSelected() {
		final SequenceViewPanel view = uiContext.getSequenceView();
		if(view.getSelectedView() != null) {
			Sequence derivedSequence = view.getSelectedView().getSequence();
			ReverseTranslateOperation reverseTranscribeOp = 
					new ReverseTranslateOperation(derivedSequence);
			Sequence originalSequence = reverseTranscribeOp.reverseTranslateCopy();
			ArrayList sequences = this.model.getSequences();
			int index = sequences.indexOf(view.getSelectedView()
					.getSequence()) + 1;
			originalSequence.setTitle(derivedSequence.getTitle() 
					+ "-" + "reverseTranscription");
			ArrayList inputSequences = new ArrayList<Sequence>();
			inputSequences.add(originalSequence);
			InsertSequencesAction insertReverseTranscribeSeqsAction = 
					new InsertSequencesAction(this, inputSequences, index);
			insertReverseTranscribeSeqsAction.apply();
			commandExecutor.execute(insertReverseTranscribeSeqsAction, true);
			refresh();
			view.getSelectedView().repaint();
		}
	}
	
	/**
	 * Adds translations of the selected nucleic sequence right after it. For DNA, a yes/no dialog
	 * decides whether the RNA transcription is also inserted as its own sequence.
	 */
	public final void transcribeOrTranslateSelected() {
		final SequenceViewPanel view = uiContext.getSequenceView();
		if(view.getSelectedView() != null) {
			ArrayList sequences;
			int index;
			Sequence originalSequence = view.getSelectedView()
					.getSequence();
			ConvertNucleicOperation mirrorOp = 
					new ConvertNucleicOperation(originalSequence);
			FunctorCommand mirrorAction = new FunctorCommand(this, mirrorOp);
			// Three monomers make the smallest codon. This check runs before the type test, so it
			// also warns and stops for short sequences of other types.
			if(originalSequence.getMonomers().size() < 3) {
				new MessageDialog(MessageType.WARNING, 
						new DialogMessage("Translation Error", 
								"The RNA sequence Selected is Too Short"), 
									this.uiContext.getFrame(), null).initialize();
				return;
			}
			if (originalSequence.getType() == SequenceType.DNA) {
				MessageDialog panel = new MessageDialog(MessageType.QUESTION_YES_NO, 
						new DialogMessage("Translation Alert", 
								"Translating from a DNA sequence to an Amino Acid requires transcription from DNA to RNA. Would you like to add the RNA sequence as a new sequence?"), 
									this.uiContext.getFrame(), null);
				panel.initialize();
				// NO converts the selected sequence itself through mirrorAction, translates it and
				// inserts only the translation. The conversion and the insertion are recorded as
				// two separate executor entries, conversion first.
				if(panel.getResult() == DialogResult.NO) {
					final RnaToAminoAcidConverter translateOp = new RnaToAminoAcidConverter(originalSequence);
					final FunctorCommand translateAction = new FunctorCommand(this, translateOp);
					mirrorAction.apply();
					sequences = this.model.getSequences();
					// The index is read after the conversion has been applied, so it comes from
					// the sequence as it stands at that point.
					index = sequences.indexOf(view.getSelectedView().getSequence()) + 1;
					translateAction.apply();
					ArrayList inputSequences = new ArrayList<Sequence>();
					inputSequences.add(translateOp.getSequence());
					final InsertSequencesAction insertTranslatedSeqsAction = new InsertSequencesAction(this, inputSequences, index);
					insertTranslatedSeqsAction.apply();
					commandExecutor.execute(mirrorAction, true);
					commandExecutor.execute(insertTranslatedSeqsAction, true);
					refresh();
					view.getSelectedView().repaint();
					return;
				}
				if(panel.getResult() == DialogResult.YES) {
					// YES leaves the original untouched. convert() yields a new transcribed
					// sequence, and both it and its translation are inserted together in one
					// insertion at the index after the original.
					final Sequence derivedSequence = mirrorOp.convert();
					sequences = this.model.getSequences();
					index = sequences.indexOf(view.getSelectedView()
							.getSequence()) + 1;
					derivedSequence.setTitle(originalSequence.getTitle()
							+ "-" + "transcription");
					final RnaToAminoAcidConverter translatedCopy = new RnaToAminoAcidConverter(originalSequence);
					ArrayList inputSequences = new ArrayList<Sequence>();
					inputSequences.add(derivedSequence);
					inputSequences.add(translatedCopy.translateFrame(derivedSequence, 
							-1));
					final InsertSequencesAction insertTranscribedSeqsAction = new InsertSequencesAction(this, inputSequences, index);
					insertTranscribedSeqsAction.apply();
					refresh(); 
					commandExecutor.execute(insertTranscribedSeqsAction, true);
					view.getSelectedView().repaint();
					return;
				}
				// Any other dialog result also falls through and changes nothing.
				if(panel.getResult() == DialogResult.CANCEL) {
					return;
				}
			}
			else if(originalSequence.getType() == SequenceType.RNA) {
				RnaToAminoAcidConverter translatedCopy = new RnaToAminoAcidConverter(originalSequence);
				Sequence derivedSequence = translatedCopy.translateFrame(originalSequence, 0);
				sequences = this.model.getSequences();
				index = sequences.indexOf(view.getSelectedView()
						.getSequence()) + 1;
				derivedSequence.setTitle(originalSequence.getTitle()
						+ "-" + "translation");
				ArrayList inputSequences = new ArrayList<Sequence>();
				inputSequences.add(derivedSequence);
				final InsertSequencesAction insertTranlatedSeqsAction = new InsertSequencesAction(this, inputSequences, index);
				insertTranlatedSeqsAction.apply();
				this.translated = true;
				refresh();
				commandExecutor.execute(insertTranlatedSeqsAction, true);
				view.getSelectedView().repaint();
				return;
			}	
		}
	}
	
	/**
	 * The shown-transformed flag lives on the sequence, while the block holds the computed
	 * complement, so both are switched together.
	 */
	public final void toggleTransformedView() {
		final SequenceViewPanel view = uiContext.getSequenceView();
		if (view.getSelectedView() == null)
			return;
		if (view.getSelectedView().getSequence().isTransformedShown() == false) {
			view.getSelectedView().getSequence().setTransformedShown(true);
			view.getSelectedView().showTransformed();
		} else {
			view.getSelectedView().getSequence().setTransformedShown(false);
			view.getSelectedView().showOriginal();
		}
	}
	
	/**
	 * Flips the sequence's editable flag. The view is rebuilt here, and refresh then rebuilds both
	 * views and repaints the tab bar.
	 */
	public final void toggleHighlight() {
		final SequenceViewPanel view = uiContext.getSequenceView();
		if(view.getSelectedView() != null) {
			if(view.getSelectedView().getSequence().isEditable()) {
				view.getSelectedView().getSequence().setEditable(false);
			}
			else {
				view.getSelectedView().getSequence().setEditable(true);
			}
			view.rebuild();
			view.revalidate();
			refresh();
		}
	}
	
	/**
	 * Gives the model one sequence box for each visible sequence of the selected sequence's type,
	 * unless its boxes (a document's restored ones too) already list those sequences.
	 */
	public final void prepareAlignment() {
		// Requires a selected block in the sequence view; its type decides which sequences
		// qualify.
		final SequenceType type = uiContext.getSequenceView().getSelectedView().getSequence().getType();
		final ArrayList<Sequence> shown = new ArrayList<Sequence>();
		for (Sequence sequence : (ArrayList<Sequence>) model.getSequences()) {
			if (sequence.isVisible() && sequence.getType() == type)
				shown.add(sequence);
		}
		// The boxes are kept when the type is unchanged and the first box's sequence list equals
		// the shown list element by element, in model order. This lets restored boxes survive.
		if (model.getSequenceType() == type && !model.getComboBoxes().isEmpty()
				&& ((SequenceComboBox) model.getComboBoxes().get(0)).sequences.equals(shown))
			return;
		model.setSequenceType(type);
		model.getComboBoxes().clear();
		// Example: with the model holding visible DNA a, RNA b, hidden DNA c and visible DNA d,
		// selecting a gives two boxes, for a and d. Each box is given the model list and its
		// sequence's uid.
		for (Sequence sequence : shown) {
			SequenceComboBox box = new SequenceComboBox(this, model.getSequences(), sequence.getUid());
			box.setSelectedIndex(box.selectedIndex);
			model.getComboBoxes().add(box);
		}
	}

	/** Aligns the sequences chosen in the model's sequence boxes; the pairwise methods take the first two. */
	public final void alignSequences(final AlignmentAlgorithm algorithm) {
		// Boxes are read in list order, so the first two boxes supply the pairwise algorithms' two
		// inputs. Each box contributes the entry at its selected index.
		final ArrayList input = new ArrayList();
		model.getSelectedSequences().clear();
		for (SequenceComboBox box : (ArrayList<SequenceComboBox>) model.getComboBoxes())
			input.add(box.sequences.get(box.getSelectedIndex()));
		model.getSelectedSequences().addAll(input);
		model.setInputSequences(input);
		// runAlignment appends its results, so the old alignment is cleared first; setting the
		// label is what makes runAlignment pick the algorithm.
		model.getAlignedSequences().clear();
		model.setAlignmentName(algorithm.getLabel());
		model.runAlignment();
	}

	public final void showTreeDialog() {
		final ProteinViewPanel panel = uiContext.getProteinView();
		// Opens the dialog only when the protein view's selected block is a RulerPanel; the dialog
		// is constructed and not kept.
		if (panel.getSelectedView() instanceof RulerPanel) 
			new ReadingFrameDialog(this);
	}

}
