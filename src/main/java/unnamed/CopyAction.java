package unnamed;

import java.awt.Point;
import java.awt.event.KeyEvent;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.StringWriter;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * Action to copy or cut the current selection to the clipboard.
 */
public final class CopyAction extends MenuAction {
	
	/**
	 * Chooses the X or C shortcut and whether the copied sequence is removed after copying.
	 */
	private boolean cut;
	
	public CopyAction() {
	}
	
	/**
	 * Made for the editor window, it runs that window's Edit menu Copy item, so both share one
	 * code path.
	 */
	public CopyAction(final EditorApp mediator) {
		super(mediator, "Copy");
	}
	
	public CopyAction(final MainController f, final boolean cut) {
		super(f, cut ? "Cut" : "Copy");
		this.cut = cut;
	}
	
	@Override
	public final void customizeItem(final JMenuItem menuItem) {
	}
	
	@Override
	public final void customizeItem(final JMenuItem menuItem, final int itemNumber) {
	}
	
	@Override
	public final KeyStroke getDefaultKeyStroke() {
		return KeyStroke.getKeyStroke(this.cut ? KeyEvent.VK_X : KeyEvent.VK_C, MENU_SHORTCUT_MASK);
	}
	
	@Override
	public final String getIconName() {
		return null;
	}
	
	@Override
	public final void perform() {
		if (this.mainWindow != null) {
			this.mainWindow.getWindows().getMainMenuBar().getEditMenu().getCopyItem().perform();
			return;
		}
		if (this.toolHost.getUiContext().getSelectedView() != null) {
			final ArrayList<Sequence> select = new ArrayList<Sequence>(1);
			// What Cut takes away: the selected sequence itself, or below, the range copied from it.
			Perspective edit = new RemoveSequencesCommand(this.toolHost, Collections.singletonList(this.toolHost.getUiContext().getSelectedView().getSequence()));
			// The range is used only when present with both ends non-negative. Otherwise the whole
			// sequence is duplicated.
			if (this.toolHost.getUiContext().getSelectedView().getAnchorPoint() != null && this.toolHost.getUiContext().getSelectedView().getAnchorPoint().y >= 0 && this.toolHost.getUiContext().getSelectedView().getAnchorPoint().x >= 0) {
				final Point p = this.toolHost.getUiContext().getSelectedView().getAnchorPoint();
				
				final StringBuilder subsequence = new StringBuilder();
				// The end index is exclusive: with x=2 and y=5 this takes monomers 2, 3 and 4.
				for (final Monomer m : this.toolHost.getUiContext().getSelectedView().getSequence().getMonomers().subList(Math.min(p.x, p.y), Math.max(p.x, p.y))) {
					subsequence.append(m.getName());
				}
				
				select.add(new Sequence(this.toolHost.getUiContext().getSelectedView().getSequence().getType(), subsequence.toString()));
				
				select.get(0).setTitle("seq");
				edit = new DeleteMonomersEdit(this.toolHost, this.toolHost.getUiContext().getSelectedView().getSequence(), new ArrayList<Monomer>(this.toolHost.getUiContext().getSelectedView().getSequence().getMonomers().subList(Math.min(p.x, p.y), Math.max(p.x, p.y))), Math.min(p.x, p.y));
			}
			else {
				select.add(this.toolHost.getUiContext().getSelectedView().getSequence().duplicate());
			}
			
			
			final SequenceFormat exportFormat = BioTupleProductKind.FASTA.createReader();
			// Failures here are only printed. The clipboard copy below runs either way.
			try (BufferedWriter output = new BufferedWriter(new StringWriter())) {
				final DocumentProperties properties = new DocumentProperties();
				properties.setUserData(new TreeSnapshot());
				exportFormat.write(output, "Copy As...", select, properties);
			} catch (final FormatException | IOException io) {
				io.printStackTrace();
				// TODO better error handling here
			}
			final ClipboardManager clipboard = ClipboardManager.getInstance();
			final StringBuilder copiedItem = new StringBuilder();
			// The header uses the label of the selected view's full sequence, even when only a
			// subrange was copied.
			copiedItem.append(">" + this.toolHost.getUiContext().getSelectedView().getSequence().getTitle() + "\n");
			copiedItem.append(select.get(0).getResidues());
			clipboard.copyItem(this.toolHost, copiedItem.toString());
			// Cut removes what was copied through that undoable command.
			if (this.cut) {
				edit.apply();
				this.toolHost.getCommandExecutor().execute(edit, true);
				this.toolHost.refresh();
			}
		}
		else {
			// With no view selected, all model sequences are copied. Cut then empties the model
			// through the clear action, which removes every sequence.
			ClipboardManager.getInstance().copyItems(this.toolHost, this.toolHost.getModel().getSequences());
			if(cut) {
				this.toolHost.getUiContext().getEditMenu().getClearAction().perform();
			}
		}
		this.toolHost.refresh();
	}
	
}
