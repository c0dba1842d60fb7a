package unnamed;

import java.awt.Rectangle;
import java.util.function.Supplier;

import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * The sequence window's Sequence menu. Each item runs one of the controller's operations on the
 * selected sequence or opens one of the window's dialogs (those that show themselves are made
 * anew each time; the Find dialog is kept, so the item waits while it is open); MainMenuBar enables them by the
 * selected sequence's type and puts some of them in the context menus.
 */
public final class ActionSet extends AppMenu {

	/** A menu item that runs a task, or opens a dialog that it keeps. */
	public static final class Item extends MenuAction {
		private final Runnable task;
		private final Supplier<JDialog> dialogs;
		private JDialog dialog;

		Item(final MainController controller, final String label, final Runnable task) {
			super(controller, label);
			this.task = task;
			this.dialogs = null;
		}

		Item(final MainController controller, final String label, final Supplier<JDialog> dialogs) {
			super(controller, label);
			this.task = null;
			this.dialogs = dialogs;
		}

		/** The dialog this item opens, made the first time it is asked for. */
		public final JDialog getDialog() {
			if (dialog == null)
				dialog = dialogs.get();
			return dialog;
		}

		@Override
		public final void perform() {
			if (task != null)
				task.run();
			else
				getDialog().setVisible(true);
		}

		@Override
		public final String getIconName() {
			return null;
		}

		@Override
		public final KeyStroke getDefaultKeyStroke() {
			return null;
		}

		@Override
		public final void customizeItem(final JMenuItem item) {
		}

		@Override
		public final void customizeItem(final JMenuItem item, final int index) {
		}
	}

	private final Item atomSelectionTool, bondSelectionTool, atomAction, bondAction, residueAction, chainAction,
			moleculeAction, selectAllAction, deselectAction, invertSelectionAction, selectionModel, zoomAction,
			panAction, rotateAction, centerAction, resetViewAction;

	public ActionSet(final MainController f) {
		super(f, "Sequence");
		addAction(atomSelectionTool = new Item(f, "New Sequence...", f::showAddSequenceDialog));
		addAction(bondAction = new Item(f, "Edit Sequence Information...", f::showSequenceDetails));
		addAction(bondSelectionTool = new Item(f, "Remove Sequence", f::performFirstOperation));
		addAction(selectAllAction = new Item(f, "Collapse or Expand Sequence", f::toggleHighlight));
		addAction(zoomAction = new Item(f, "Scroll to Selected Sequence",
				() -> f.getUiContext().getSelectedView().scrollRectToVisible(new Rectangle(f.getUiContext().getSelectedView().getSize()))));
		addSeparator();
		addAction(selectionModel = new Item(f, "Complement", f::complementSelected));
		addAction(panAction = new Item(f, "Reverse", f::reverseSelected));
		addAction(centerAction = new Item(f, "Reverse Complement", f::invertSelected));
		addAction(rotateAction = new Item(f, "Transcribe", f::mirrorSelected));
		addAction(deselectAction = new Item(f, "Translate", f::transcribeOrTranslateSelected));
		addAction(resetViewAction = new Item(f, "Reverse Translate", f::reverseTranscribeSelected));
		addSeparator();
		addAction(chainAction = new Item(f, "Find...", (Supplier<JDialog>) () -> new HighlightQueryDialog(f, null)));
		addAction(invertSelectionAction = new Item(f, "Jump To Index...", (Runnable) () -> new JumpToIndexDialog(f)));
		addAction(residueAction = new Item(f, "Features...", (Runnable) () -> new FeaturesDialog(f)));
		addAction(moleculeAction = new Item(f, "Reading Frames...", f::showTreeDialog));
		addAction(atomAction = new Item(f, "Phylogenetic Tree...", (Runnable) () -> new PhylogeneticTreeDialog(f)));
	}

	public Item getAtomSelectionTool() {
		return atomSelectionTool;
	}

	public Item getBondSelectionTool() {
		return bondSelectionTool;
	}

	public Item getAtomAction() {
		return atomAction;
	}

	public Item getBondAction() {
		return bondAction;
	}

	public Item getResidueAction() {
		return residueAction;
	}

	public Item getChainAction() {
		return chainAction;
	}

	public Item getMoleculeAction() {
		return moleculeAction;
	}

	public Item getSelectAllAction() {
		return selectAllAction;
	}

	public Item getDeselectAction() {
		return deselectAction;
	}

	public Item getInvertSelectionAction() {
		return invertSelectionAction;
	}

	public Item getSelectionModel() {
		return selectionModel;
	}

	public Item getZoomAction() {
		return zoomAction;
	}

	public Item getPanAction() {
		return panAction;
	}

	public Item getRotateAction() {
		return rotateAction;
	}

	public Item getCenterAction() {
		return centerAction;
	}

	public Item getResetViewAction() {
		return resetViewAction;
	}
}
