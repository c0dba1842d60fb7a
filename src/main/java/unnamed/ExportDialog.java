/*
 * Builds an export dialog that lists one check box per model sequence, labelled with the sequence
 * title, in a scrollable column with close and Export buttons. ExportButtonListener reads the
 * boxes by index, fills selected, clears open and disposes the dialog. getSelected and isOpen hand
 * that result to the caller. The constructor builds the panel first and makes the dialog visible
 * at its end.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public final class ExportDialog extends ModalDialog 
{

    final MainController app;
    /**
     * Starts true and is set to false only by ExportButtonListener.
     */
    boolean open = true;
    /**
     * Kept in the same order as the model's sequences, because ExportButtonListener pairs box i
     * with sequence i.
     */
    ArrayList checkBoxes = new ArrayList();
    /**
     * Filled by ExportButtonListener; stays empty if Export is never pressed.
     */
    ArrayList selected = new ArrayList();
    
    public ExportDialog(final MainController app) {

		super(
			app.getUiContext().getFrame(),
			"Export"	
		);

		this.app = app;
		this.buildPanel();   
		this.setVisible(true);
		this.setResizable(true);
    }
   
    
    private void buildPanel() {
	
		final GridConstraints c = new GridConstraints();
		final JPanel headerPanel = new JPanel(new GridBagLayout());
		
		headerPanel.setMinimumSize(
				new Dimension(500, 500)
		);
		
		headerPanel.setOpaque(false);
		
		for (final Sequence sequence : (
			(ArrayList<Sequence>) this.app.getModel().getSequences())
		) {
	    
			final JCheckBox checkBox = new JCheckBox(
				sequence.getTitle()
			);
			
			this.checkBoxes.add(checkBox);
			// nextRow gives each box a row of its own, and LINE_START aligns the boxes to the
			// left.
			final GridConstraints rowConstraints = c.nextRow();
			rowConstraints.anchor = GridBagConstraints.LINE_START;
			headerPanel.add(checkBox, rowConstraints);
		}
		
		JScrollPane scrollPane = new JScrollPane(
			headerPanel
		);
		
		scrollPane.setOpaque(false);
		scrollPane.setBorder(null);
		scrollPane.getViewport().setOpaque(false);
		
		this.getContentPane().add(scrollPane, BorderLayout.CENTER);	
	
		final JButton exportButton = new JButton("Export");
		
		exportButton.addActionListener(
			new ExportButtonListener(
				this
			)
		);
		
		this.getMainPanel().add(
			SwingUtil.createPanel(
				new Component[] {
					SwingUtil.createCloseButton(
						this,
						null
					),
					exportButton
				},
				null
			),
			BorderLayout.SOUTH
		);
	}
    

    /**
     * Returns the live list rather than a copy, so it reflects whatever ExportButtonListener
     * added.
     */
    public final ArrayList getSelected() {

		return this.selected;
    }

    
    public final boolean isOpen() {

        return this.open;
    }
    
}
