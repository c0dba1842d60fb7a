/*
 * Runs the dialog's highlight search when triggered. An empty query only shows a warning.
 * Otherwise the text is parsed into one raw sequence and matched against the dialog's target, or
 * against every model sequence when no target is set, each giving a SequenceHighlight with the
 * match array and the dialog's colour. All highlights go into one HighlightCommand, which is
 * applied and passed to the command executor before the app refreshes and the dialog closes.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JTextField;

final class SearchActionListener implements ActionListener {
	
	private JTextField queryField;
	private HighlightQueryDialog dialog;
	
	SearchActionListener(HighlightQueryDialog dialog, JTextField queryField) {
		this.dialog = dialog;
		this.queryField = queryField;
	}
	
	@Override
	public final void actionPerformed(final ActionEvent e) {
		if (queryField.getText().length() == 0) {
			new MessageDialog(MessageType.WARNING, new InvalidInputDialog("Please enter a query."), dialog.app.getUiContext().getFrame(), null).initialize();
			return;
		}
	
		ArrayList stripes = new ArrayList();
		Sequence query = SequenceFormat.parseFirst(queryField.getText(), BioTupleProductKind.RAW.createReader());
		if (dialog.target == null) {
			Iterator iterator = dialog.app.getModel().getSequences().iterator();
	
			while(iterator.hasNext()) {
				Sequence highlight = (Sequence)iterator.next();
				GeometryHelper helper;
				boolean[] results = (helper = new GeometryHelper(highlight)).findMatchingResidues(query);
				stripes.add(new SequenceHighlight(highlight, query, results, dialog.highlightColor.value));
			}
		} else {
			GeometryHelper helper;
			boolean[] results = (helper = new GeometryHelper(dialog.target)).findMatchingResidues(query);
			stripes.add(new SequenceHighlight(dialog.target, query, results, dialog.highlightColor.value));
		}
	
		HighlightCommand edit = new HighlightCommand(dialog.app, stripes);
		edit.apply();
		dialog.app.getCommandExecutor().execute(edit, true);
		dialog.app.refresh();
		dialog.dispose();
	}
	
}
