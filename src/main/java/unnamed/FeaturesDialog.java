/*
 * Shows a table of the features of the sequence in the selected protein view, with columns for
 * number, start, end, codon count and a strand label. The constructor builds an empty grid panel
 * inside a scroll pane, adds close and Done buttons, registers the dialog as its own component
 * listener and shows it. The rows are filled in componentShown, so they come from the view's
 * selection at the moment the dialog appears. FeaturesDoneListener only hides the dialog and does
 * not dispose it.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;

public final class FeaturesDialog extends ModalDialog implements ComponentListener
{
	
	private final MainController app;
	
	private final JPanel featurePanel;
	
	public FeaturesDialog(final MainController app) 
	{

		super(
			app.getUiContext().getFrame(),
			"Features"
		);			
		
		// Registered before setVisible at the end of the constructor, so the first showing reaches
		// componentShown.
		this.addComponentListener(this);		
			
		this.featurePanel = new JPanel(new GridBagLayout());
		
		this.app = app;
		
		final JScrollPane scrollPane = new JScrollPane();		
		
		this.featurePanel.setBorder(
			new EmptyBorder(5, 5, 5, 5)
		);
		
		scrollPane.setPreferredSize(
			new Dimension(450, 300)
		);
		
		scrollPane.setMinimumSize(
			new Dimension(450, 300)
		);

		scrollPane.setOpaque(false);
		scrollPane.getViewport().setOpaque(false);
		scrollPane.setViewportView(this.featurePanel);
		
		
		this.getMainPanel().add(
			scrollPane, 
			BorderLayout.CENTER
		);		
		
		
		final JButton doneButton = new JButton("Done");
			
		doneButton.addActionListener(
			new FeaturesDoneListener(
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
					doneButton
				},
				null
			),
			BorderLayout.SOUTH
		);
		
		this.setVisible(true);
	}

	
	@Override
	public final void componentHidden(ComponentEvent e) {}


	@Override
	public final void componentMoved(ComponentEvent e) {}


	@Override
	public final void componentResized(ComponentEvent e) {}
	
	
	@Override
	public final void componentShown(ComponentEvent e) {
	
		final GridConstraints c = new GridConstraints();
		
		// Row number for the first column; it starts at 1 and goes up once per feature row.
		int count = 1;
		
		this.app.getUiContext();

		// Without a selected sequence, or when it has no features, nothing is added and the panel
		// stays empty.
		if (
			this.app.getUiContext().getProteinView().getSelectedView().getSequence() 
			!= null
		) {
				
			this.app.getUiContext();

			if (
				this.app.getUiContext().getProteinView().getSelectedView().getSequence().getFeatures().size() > 0
			) {				
				this.featurePanel.add(
					new JLabel("ORF #"),
					c.nextCell()
				);
				
				this.featurePanel.add(
					new JLabel("Start Index"), 
					c.nextCell()
				);
				
				this.featurePanel.add(
					new JLabel("End Index"), 
					c.nextCell()
				);

				this.featurePanel.add(
					new JLabel("Number of Codons"), 
					c.nextCell()
				);

				this.featurePanel.add(
					new JLabel("Top/Bottom"), 
					c.nextCell()
				);

				// Ends the header row, so the features start on the next row.
				c.nextRow();
				
				this.app.getUiContext();

				for (
					final AnnotationFeature feature :
						this.app.getUiContext().getProteinView().getSelectedView().getSequence().getFeatures()
				) { 
				
					// A feature whose end is at or before its start is shown with a '-' label, and
					// any other feature with a '+' label.
					if (feature.getEnd() <= feature.getStart()) { 
							
						this.featurePanel.add(
							new JLabel(String.valueOf(count)), 
							c.nextCell()
						);
						
						// Adds 1 to each stored index for display; for example, a stored start of
						// 0 is shown as 1.
						this.featurePanel.add(
							new JLabel(String.valueOf(feature.getStart() + 1)), 
							c.nextCell()
						);
						
						this.featurePanel.add(
							new JLabel(String.valueOf(feature.getEnd() + 1)), 
							c.nextCell()
						);
						
						// Counts the codons from the span with integer division; for example,
						// start 11 and end 3 give |3 - 11| / 3 + 1 = 2 + 1 = 3.
						this.featurePanel.add(
							new JLabel(
								String.valueOf(
									Math.abs(
										feature.getEnd() - feature.getStart()
									) / 3 + 1
								)
							),
							c.nextCell()
						);
						
						// The label is '-' followed by (start - 1) % 3; for example, start 11
						// gives 10 % 3 = 1, so the label is '-1'.
						this.featurePanel.add(
							new JLabel("-" + ((feature.getStart() - 1) % 3)), 
							c.nextCell()
						);

						c.nextRow();
						
						count++;
					
					} else {

						this.featurePanel.add(
							new JLabel(String.valueOf(count)), 
							c.nextCell()
						);
						
						this.featurePanel.add(
							new JLabel(String.valueOf(feature.getStart() + 1)), 
							c.nextCell()
						);
						
						this.featurePanel.add(
							new JLabel(String.valueOf(feature.getEnd() + 1)), 
							c.nextCell()
						);
						
						// Rows in this branch take the count from the feature's own length()
						// instead of working it out from the indexes.
						this.featurePanel.add(
							new JLabel(String.valueOf(feature.length())), 
							c.nextCell()
						);
						
						// The label is '+' followed by start % 3; for example, start 7 gives '+1'.
						this.featurePanel.add(
							new JLabel("+" + (feature.getStart() % 3)), 
							c.nextCell()
						);
						
						c.nextRow();
						
						count++;
					}
				}
			}	
		}
	
		// Needed because the labels are added after the dialog is already visible, so the layout
		// must be recomputed.
		this.featurePanel.revalidate();
    }
	
}
